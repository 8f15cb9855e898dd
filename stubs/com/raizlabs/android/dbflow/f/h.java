// Stand-in for DBFlow 3's Model (obfuscated com.raizlabs.android.dbflow.f.h), which is not served.
package com.raizlabs.android.dbflow.f;

/**
 * Declares no methods in this stub, unlike DBFlow's Model, which declares save and delete among
 * others.
 */
public interface h {
}
