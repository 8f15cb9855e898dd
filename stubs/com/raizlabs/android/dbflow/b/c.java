// Stand-in for DBFlow 3's DateConverter (obfuscated com.raizlabs.android.dbflow.b.c), which is not served:
// a Date is stored as its epoch milliseconds.
package com.raizlabs.android.dbflow.b;

import java.util.Date;

public class c {

    /** getDBValue */
    public Long a(Date model) {
        return model == null ? null : model.getTime();
    }

    /** getModelValue */
    public Date a(Long data) {
        return data == null ? null : new Date(data);
    }
}
