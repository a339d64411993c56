/*
 * Stand-in backend (see BackendServer): one account. Type "C" is a buyer (RegisterPerson), "B" a
 * dealer (RegisterEnterprice). PassWord is the hash the app sends; MainBrand holds brand ids.
 */
package server;

public class User {
	public String UserID = "";
	public String Type = "C";
	public String Mobile = "";
	public String PassWord = "";
	public String UserName = "";
	public String NickName = "";
	public String CompanyName = "";
	public String CityID = "";
	public String CityName = "";
	public String Address = "";
	public String MainBrand = "";
	public String CommerceType = "";
	public String Description = "";
	public String HeadImg = "";
	public String IDCardFaceImg = "";
	public String IDCardBackImg = "";
	public String BusinessLicenseImg = "";
	public String GalleryPhotosImg = "";
	public String Referrer = "";

	/** A dealer who registered with all four certificate photos. */
	public boolean certified() {
		return Type.equals("B") && !IDCardFaceImg.isEmpty() && !IDCardBackImg.isEmpty()
				&& !BusinessLicenseImg.isEmpty() && !GalleryPhotosImg.isEmpty();
	}
}
