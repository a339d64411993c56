/*
 * Models the response for a car dealer's home page: a flag and a message around one data object.
 * That object groups three lists: TopData rows, CarSourListData listing rows and EmployeeListData
 * rows. Each level is a non-static inner class, so an instance of a nested type can only be made
 * through an instance of the type that encloses it. All values are Strings or lists that pass
 * through getters and setters without checks.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**车商主页
 * */
public class CarDealerHomeEntity {
    private boolean flag;
    private String msg;

    /**
     * Unlike the list-shaped responses in this package, data here is a single object. It is null
     * until setData is called.
     */
    private CarDealerHomeData data;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public CarDealerHomeData getData() {
        return data;
    }

    public void setData(CarDealerHomeData data) {
        this.data = data;
    }

    /**
     * Each of the three lists below is null until its setter runs. Readers must check every list
     * for null and for empty before taking entries.
     */
    public  class CarDealerHomeData{
        /**
         * This is a list of TopData, and nothing here limits it to one entry. Readers must handle
         * zero, one or several entries.
         */
        private List<TopData> top;
        private List<CarSourListData> CarSourList;
        private List<EmployeeListData> EmployeeList;

        public List<TopData> getTop() {
            return top;
        }

        public void setTop(List<TopData> top) {
            this.top = top;
        }

        public List<CarSourListData> getCarSourList() {
            return CarSourList;
        }

        public void setCarSourList(List<CarSourListData> CarSourList) {
            this.CarSourList = CarSourList;
        }

        public List<EmployeeListData> getEmployeeList() {
            return EmployeeList;
        }

        public void setEmployeeList(List<EmployeeListData> EmployeeList) {
            this.EmployeeList = EmployeeList;
        }

      /**
       * Non-static inner class of CarDealerHomeData, so creating one by hand takes a
       * CarDealerHomeData instance.
       */
      public class TopData{
          /**
           * IsFriend is a String, not a boolean. Which text means a friend is decided by the code
           * that reads it.
           */
          private String IsFriend;

          public String getIsFriend() {
            return IsFriend;
          }

          /**
           * The assignment works without this. only because the parameter name differs in case
           * from the field. A parameter spelled IsFriend would shadow the field and the assignment
           * would change nothing.
           */
          public void setIsFriend(String isFriend) {
            IsFriend = isFriend;
          }

          public String getPhone() {
            return Phone;
          }

          /**
           * Same as setIsFriend: the lowercase parameter name is what lets the bare Phone on the
           * left refer to the field.
           */
          public void setPhone(String phone) {
            Phone = phone;
          }

          private String HeadImgThumb;
            /**
             * The counts CarFindNum, CarNum and EmployeeNum are held as text and must be parsed
             * before comparing or adding them.
             */
            private String CarFindNum;
            private String GalleryPhotosImgThumb;
            private String CompanyName;
            private String Address;
          /**
           * Phone is declared here, but its getter and setter sit above, next to IsFriend's.
           * Declaration order has no effect on how these members behave.
           */
          private String Phone;
            private String CarNum;
            private String EmployeeNum;

            public String getCarFindNum() {
                return CarFindNum;
            }

            public void setCarFindNum(String CarFindNum) {
                this.CarFindNum = CarFindNum;
            }

            public String getHeadImgThumb() {
                return HeadImgThumb;
            }

            public void setHeadImgThumb(String HeadImgThumb) {
                this.HeadImgThumb = HeadImgThumb;
            }

            public String getGalleryPhotosImgThumb() {
                return GalleryPhotosImgThumb;
            }

            public void setGalleryPhotosImgThumb(String GalleryPhotosImgThumb) {
                this.GalleryPhotosImgThumb = GalleryPhotosImgThumb;
            }

            public String getCompanyName() {
                return CompanyName;
            }

            public void setCompanyName(String CompanyName) {
                this.CompanyName = CompanyName;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public String getCarNum() {
                return CarNum;
            }

            public void setCarNum(String CarNum) {
                this.CarNum = CarNum;
            }

            public String getEmployeeNum() {
                return EmployeeNum;
            }

            public void setEmployeeNum(String EmployeeNum) {
                this.EmployeeNum = EmployeeNum;
            }
        }

      /**
       * One listing row. Its image field is spelled imgThumb, with a lowercase first letter unlike
       * the other fields, although the getter is still named getImgThumb.
       */
      public  class CarSourListData{
            private String ID;
            private String Title;
            private String CarLocationName;
            /**
             * Price is text, so any numeric use has to parse it.
             */
            private String Price;
            /**
             * ReadCount is text and must be converted before sorting or summing.
             */
            private String ReadCount;
            private String imgThumb;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getCarLocationName() {
                return CarLocationName;
            }

            public void setCarLocationName(String CarLocationName) {
                this.CarLocationName = CarLocationName;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }

            public String getReadCount() {
                return ReadCount;
            }

            public void setReadCount(String ReadCount) {
                this.ReadCount = ReadCount;
            }

            public String getImgThumb() {
                return imgThumb;
            }

            public void setImgThumb(String imgThumb) {
                this.imgThumb = imgThumb;
            }
        }

      /**
       * Has no fields or methods, so entries of EmployeeList carry no readable data through this
       * class.
       */
      public  class EmployeeListData{

        }
    }

}
