package com.fenvinex.tbw.bean;

/**颜色
 * */
public class ColorEntity {
}
