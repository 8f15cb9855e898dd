// Stand-in for DBFlow 3's BaseModel (obfuscated com.raizlabs.android.dbflow.f.b_2), which is not served:
// save and delete go through the model adapter registered for the class, so its cascades run.
package com.raizlabs.android.dbflow.f;

import com.raizlabs.android.dbflow.config.FlowManager;

public class b_2 implements h {

    /** delete() */
    public void c() {
        FlowManager.getModelAdapter(getClass()).a(this);
    }

    /** save() */
    public void g_() {
        FlowManager.getModelAdapter(getClass()).b(this);
    }

    /** async() */
    public a_2 d() {
        return new a_2(this);
    }
}
