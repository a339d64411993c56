// Stand-in for the IM kit's (Alibaba OpenIM) login service: a plain sign-in stand-in, see YWIMKit.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {

	/** Signs in any user id (the password is not checked) and makes it the kit's current user. */
	void login(String userId, String password, IWxCallback callback);

	/** Signs the current user out; callback may be null. */
	void logout(IWxCallback callback);
}
