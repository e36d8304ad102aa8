/*
 * Stand-in for the Pangle ad SDK's ad request: only the members this app sets.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;
    /**
     * Stored only here; the real SDK sends orientation and load type with requests.
     */
    private int orientation;
    private TTAdLoadType adLoadType;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            slot.adLoadType = adLoadType;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
