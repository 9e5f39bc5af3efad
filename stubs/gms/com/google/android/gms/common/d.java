/*
 * Stand-in for Google Play services' connection callbacks of the location client (stubs/, not the
 * real library).
 */
package com.google.android.gms.common;

import android.os.Bundle;

public interface d {
	/** Connected. */
	void a(Bundle connectionHint);

	/** Disconnected. */
	void m_();
}
