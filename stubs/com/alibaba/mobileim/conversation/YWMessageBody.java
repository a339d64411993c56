// Stand-in for the IM kit's (Alibaba OpenIM) message body: the content and the one-line summary
// that the conversation list shows.
package com.alibaba.mobileim.conversation;

public class YWMessageBody {

	private String content;
	private String summary;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
