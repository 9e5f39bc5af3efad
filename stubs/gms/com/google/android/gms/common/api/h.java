/*
 * Stand-in for Google Play services' sign-in connection callbacks (stubs/, not the real library).
 */
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface h {
	/** Connected. */
	void a(Bundle connectionHint);

	/** Connection suspended. */
	void a_(int cause);
}
