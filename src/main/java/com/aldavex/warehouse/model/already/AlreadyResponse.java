/*
 * Gson data holder for a reply whose JSON object carries one ApplicationActivationResult under the
 * key ApplicationActivationResult, with accessors and a debug string.
 */
package com.aldavex.warehouse.model.already;

import com.google.gson.annotations.SerializedName;

public class AlreadyResponse{

	@SerializedName("ApplicationActivationResult")
	private ApplicationActivationResult applicationActivationResult;

	public ApplicationActivationResult getApplicationActivationResult(){
		return applicationActivationResult;
	}

	public void setApplicationActivationResult(ApplicationActivationResult applicationActivationResult) {
		this.applicationActivationResult = applicationActivationResult;
	}

	@Override
 	public String toString(){
		// The nested object's own toString is shown inside quotes, and an absent result prints as
		// null.
		return 
			"AlreadyResponse{" + 
			"applicationActivationResult = '" + applicationActivationResult + '\'' + 
			"}";
		}
}
