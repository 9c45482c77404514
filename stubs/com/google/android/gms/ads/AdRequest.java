// Stand-in for the ad service's request: it carries nothing to any server.
package com.google.android.gms.ads;

public class AdRequest {
	/** Names the emulator as a test device. */
	public static final String a_4 = "emulator";

	public static class Builder {

		public Builder b(String testDevice) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
