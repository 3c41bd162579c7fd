/*
 * Gson holder for a reply that wraps one ModuleActivationResult under the key
 * ModuleActivationResult, with accessors and a debug string built from the nested object.
 */
package com.aldavex.warehouse.model.module_activation;

import com.google.gson.annotations.SerializedName;

public class ModuleActivationResponse {

    @SerializedName("ModuleActivationResult")
    private ModuleActivationResult moduleActivationResult;

    public ModuleActivationResult getModuleActivationResult() {
        return moduleActivationResult;
    }

    public void setModuleActivationResult(ModuleActivationResult moduleActivationResult) {
        this.moduleActivationResult = moduleActivationResult;
    }

    @Override
    public String toString() {
        // Prints null when the nested result is absent; otherwise it shows that result's own
        // toString inside quotes.
        return
                "ModuleActivationResponse{" +
                        "moduleActivationResult = '" + moduleActivationResult + '\'' +
                        "}";
    }
}
