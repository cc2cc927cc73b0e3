package sdk.b.a.a.b;

/** Stand-in for the push SDK's action report (the SDK is served by no registry): keeps its fields. */
public class n {
	private String appId;
	private String messageId;
	private String taskId;
	private String address;
	private String appKey;

	public void a(String appId) {
		this.appId = appId;
	}

	public void c(String messageId) {
		this.messageId = messageId;
	}

	public void d(String taskId) {
		this.taskId = taskId;
	}

	public void e(String address) {
		this.address = address;
	}

	public void f(String appKey) {
		this.appKey = appKey;
	}

	@Override
	public String toString() {
		return appId + "/" + appKey + "/" + messageId + "/" + taskId + "/" + address;
	}
}
