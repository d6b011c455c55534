/*
 * Stand-in for Facebook's SDK: runs requests in the background; their answers come on the main
 * thread.
 */
package com.facebook;

public class RequestAsyncTask {
	private final Request[] requests;

	public RequestAsyncTask(Request... requests) {
		this.requests = requests;
	}

	public void execute() {
		Request.executeBatchAsync(requests);
	}
}
