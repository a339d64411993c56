// Stand-in for the IM kit's (Alibaba OpenIM) login state; the app names only the idle state.
package com.alibaba.mobileim.login;

public enum YWLoginState {
	idle
}
