// Stand-in for the IM kit's (Alibaba OpenIM) pointcut handed to a customisation's constructor.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
