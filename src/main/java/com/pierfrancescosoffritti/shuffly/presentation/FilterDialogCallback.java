/*
 * Adapts an ItemDetailDialog to an Rx Action0: call() runs the dialog's closeDrawer(), which asks
 * the hosting MainActivity for the pro purchase.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

final class FilterDialogCallback implements rx.functions.Action0 {

    private final ItemDetailDialog dialog;

    private FilterDialogCallback(ItemDetailDialog dialog) {
        this.dialog = dialog;
    }

    public static rx.functions.Action0 create(ItemDetailDialog dialog) {
        return new FilterDialogCallback(dialog);
    }

    @Override
    public void call() {
        dialog.closeDrawer();
    }
}
