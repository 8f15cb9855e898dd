package com.pierfrancescosoffritti.shuffly.presentation;

/**
 * Its single method forwards to the dialog's closeDrawer, which requests the pro purchase.
 */
final class FilterDialogCallback implements a.c.a_2 {

    private final ItemDetailDialog dialog;

    private FilterDialogCallback(ItemDetailDialog dialog) {
        this.dialog = dialog;
    }

    public static a.c.a_2 create(ItemDetailDialog dialog) {
        return new FilterDialogCallback(dialog);
    }

    @Override
    public void a() {
        dialog.closeDrawer();
    }
}
