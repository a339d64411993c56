/*
 * Stand-in backend (see BackendServer): accounts: check codes, registration, login, passwords,
 * the profile, head image, certification state and feedback.
 */
package server;

import java.util.Random;

import static server.BackendServer.empty;
import static server.BackendServer.fail;
import static server.BackendServer.ok;
import static server.BackendServer.row;

public class Accounts implements BackendServer.Module {
	private final Random random = new Random();
	private Store store;

	@Override
	public void register(BackendServer server) {
		store = server.store();
		// flag true: the phone is not registered yet (free for registration, unknown to ForgetPwd)
		server.on("IsMobileRe", p -> store.userByPhone(p.get("Phone", "")) == null
				? ok("该手机号未注册", BackendServer.list()) : empty("该手机号已注册"));
		server.on("GetCheckCode", p -> {
			String code = String.format("%04d", random.nextInt(10000));
			store.checkCodes.put(p.get("Phone", ""), code);
			return ok("验证码已发送", BackendServer.list(row("Code", code)));
		});
		server.on("RegisterPerson", p -> register(p, "C"));
		server.on("RegisterEnterprice", p -> register(p, "B"));
		server.on("Login", p -> {
			User u = store.userByPhone(p.get("UserAccount", ""));
			if (u == null) {
				return empty("该账号未注册");
			}
			if (!u.PassWord.equals(p.get("PassWord"))) {
				return empty("密码错误");
			}
			return ok("登录成功", BackendServer.list(row("UserID", u.UserID, "UserloginType", u.Type,
					"UserPwd", u.PassWord)));
		});
		server.on("ForgetPwd", p -> {
			User u = store.userByPhone(p.get("Phone", ""));
			if (u == null) {
				return fail("该手机号未注册");
			}
			u.PassWord = p.get("Pwd", u.PassWord);
			return ok("密码重置成功", null);
		});
		server.on("UpdatePwd", p -> {
			User u = store.user(p.get("Uid"));
			if (u == null) {
				return fail("用户不存在");
			}
			if (!u.PassWord.equals(p.get("OldPwd"))) {
				return fail("原密码错误");
			}
			u.PassWord = p.get("NewPwd", u.PassWord);
			return ok("密码修改成功", null);
		});
		server.on("PersonalDetails", p -> {
			User u = store.user(p.get("UserID"));
			if (u == null) {
				return empty("用户不存在");
			}
			return ok("获取数据成功", BackendServer.list(row("Mobile", u.Mobile,
					"UserName", u.UserName, "NickName", u.NickName, "CompanyName", u.CompanyName,
					"CityID", u.CityID, "CityName", u.CityName, "Address", u.Address,
					"UserBrands", store.brandNames(u.MainBrand), "CommerceType", store.commerceTypeName(u.CommerceType),
					"HeadImgThumb", u.HeadImg, "Description", u.Description)));
		});
		// fields left empty keep their stored value
		server.on("UpdatePede", p -> {
			User u = store.user(p.get("UserID"));
			if (u == null) {
				return fail("用户不存在");
			}
			u.CommerceType = p.get("CommerceType", u.CommerceType);
			u.CompanyName = p.get("CompanyName", u.CompanyName);
			u.Address = p.get("Address", u.Address);
			u.CityName = p.get("CityName", u.CityName);
			u.UserName = p.get("UserName", u.UserName);
			u.MainBrand = p.get("MainBrand", u.MainBrand);
			u.Description = p.get("Description", u.Description);
			return ok("修改成功", null);
		});
		server.on("UpHeadimg", p -> {
			User u = store.user(p.get("Uid"));
			if (u == null) {
				return fail("用户不存在");
			}
			u.HeadImg = p.get("HeadImg", u.HeadImg);
			return ok("头像修改成功", null);
		});
		server.on("IsUserRZ", p -> {
			User u = store.user(p.get("UserID"));
			if (u == null) {
				return fail("用户不存在");
			}
			return ok(u.certified() ? "已认证" : "未认证", row("IsCertify", u.certified() ? "1" : "0"));
		});
		server.on("Feedback", p -> {
			store.table("feedback").add(row("ID", store.newId(), "UserID", p.get("UserID", ""),
					"UserName", p.get("UserName", ""), "Question", p.get("Question", "")));
			return ok("提交成功，感谢您的反馈", null);
		});
	}

	/** RegisterPerson (type "C") and RegisterEnterprice (type "B", with the company's data). */
	private Object register(BackendServer.Params p, String type) {
		String phone = p.get("Phone", "");
		if (phone.isEmpty() || store.userByPhone(phone) != null) {
			return fail(phone.isEmpty() ? "手机号不能为空" : "该手机号已注册");
		}
		User u = new User();
		u.Type = type;
		u.Mobile = phone;
		u.PassWord = p.get("PassWord", "");
		u.UserName = p.get("UserName", "");
		u.CompanyName = p.get("CompanyName", "");
		u.CityName = p.get("CityName", "");
		u.CityID = p.get("CityID", "");
		u.MainBrand = p.get("MainBrand", "");
		u.Address = p.get("Address", "");
		u.CommerceType = p.get("CommerceType", "");
		u.HeadImg = p.get("HeadImg", "");
		u.IDCardFaceImg = p.get("IDCardFaceImg", "");
		u.IDCardBackImg = p.get("IDCardBackImg", "");
		u.BusinessLicenseImg = p.get("BusinessLicenseImg", "");
		u.GalleryPhotosImg = p.get("GalleryPhotosImg", "");
		u.Referrer = p.get("Referrer", "");
		store.addUser(u);
		return ok("注册成功", BackendServer.list(row("UserID", u.UserID)));
	}
}
