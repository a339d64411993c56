// Stand-in for the IM kit's (Alibaba OpenIM) customisation binding: the app binds its classes at
// start-up; the kit's screens build them through their public (Pointcut) constructor.
package com.alibaba.mobileim.aop;

import java.util.HashMap;
import java.util.Map;

public class AdviceBinder {

	private static final Map<PointCutEnum, Class<?>> sAdvices = new HashMap<PointCutEnum, Class<?>>();

	public static void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
		sAdvices.put(pointCut, adviceClass);
	}

	/** A new instance of the class bound to pointCut, or of base itself when none is bound. */
	public static <T> T getAdvice(PointCutEnum pointCut, Class<T> base) {
		Class<?> cls = sAdvices.get(pointCut);
		if (cls == null) {
			cls = base;
		}
		try {
			return base.cast(cls.getConstructor(Pointcut.class).newInstance(pointCut));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
