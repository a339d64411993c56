/*
 * Guide image response: a flag and a list of rows, each naming up to four image addresses.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**启动引导页图片
 * */
public class FirstGuideEntity {
    private boolean flag;
    private List<FirstGuideData> data;

    public boolean isFlag() {
        return flag;
    }

    public List<FirstGuideData> getData() {
        return data;
    }

    /**
     * Four fixed fields instead of a list, so a fifth image would need a new field and getter; a
     * field is null when it is not filled.
     */
    public class FirstGuideData {
        private String Img1;
        private String Img2;
        private String Img3;
        private String Img4;

        public String getImg1() {
            return Img1;
        }

        public String getImg2() {
            return Img2;
        }

        public String getImg3() {
            return Img3;
        }

        public String getImg4() {
            return Img4;
        }
    }
}
