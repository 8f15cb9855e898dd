package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

import java.util.List;

/**
 * Adapter used to create the content selection list in the item selection interface
 * It uses the data in the items list to create the list
 */
public abstract class ContentAdapter<T, V> extends RecyclerView.Adapter {

    protected final Context context;

    //The item list
    protected final List<SelectionItem<T, V>> items;

    /**
     * This is the basic structure of a SelectionItem's view holder.
     * It consists of an action trigger view and 2 imageviews
     *  -the icon
     *  -the options button
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * This is set again on every bind, so anything reading it sees the item currently shown
         * rather than the one present when the holder was created.
         */
        public SelectionItem item;

        public final View actionTrigger;
        public final ImageView icon;
        public final ImageView options;

        public BaseViewHolder (final View itemView) {
            super(itemView);
            actionTrigger = itemView.findViewById(R.id.content_item_action_trigger);
            this.icon = itemView.findViewById(R.id.content_item_icon);
            this.options = itemView.findViewById(R.id.content_item_options);
        }
    }

    //This view holder manages a view with a title and a more button.
    protected static class ItemViewHolder extends BaseViewHolder {

        //The title text view
        public final TextView title;

        //The more button at the right
        public final ImageView moreButton;

        //The more button popup menu
        final PopupMenu popupMenu;

        public ItemViewHolder(final View itemView) {
            super(itemView);

            this.title = itemView.findViewById(R.id.content_item_name);
            this.moreButton = itemView.findViewById(R.id.content_item_more);

            //Popup menu creation
            popupMenu = new PopupMenu(itemView.getContext(), moreButton);
            // The popup is inflated once per holder and reused across binds. Only its item
            // listener is replaced, in bindItemView.
            popupMenu.inflate(R.menu.content_item);

            moreButton.setOnClickListener(BaseViewHolderClickListener.create(this));
        }

        void showPopupMenu(View view) {
            popupMenu.show();
        }
    }

    protected static class TextParameterViewHolder extends BaseViewHolder {

        //The name TextInputLayout
        public final TextInputLayout nameInput;

        //The watcher of the item bound last, dropped when the holder is bound again
        TextWatcher textWatcher;

        public TextParameterViewHolder(final View itemView) {
            super(itemView);

            nameInput = itemView.findViewById(R.id.content_item_name);
        }
    }

    //Constructor used to pass the context and the item list
    public ContentAdapter(Context context, List<SelectionItem<T, V>> items) {
        this.context = context;
        this.items = items;
    }

    //This callback is called to bind an item list item to the view holder
    protected abstract void bindItem(BaseViewHolder viewHolder, SelectionItem<T, V> item);

    //Returns the item title
    protected abstract String getTitle(SelectionItem<T, V> item);

    //Used to sort the list in alphabetical order
    protected abstract int compare(SelectionItem<T, V> old, SelectionItem<T, V> item);

    //This callback is called to create the viewholder depending on the view type
    public BaseViewHolder createContentViewHolder(final ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;

        // View types must match SelectionItem.getViewType(). 0 builds an ItemViewHolder, 1 builds
        // a TextParameterViewHolder, and any other value throws.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_item_no_parameter, parent, false);
                viewHolder = new ItemViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_item_text_parameter, parent, false);
                viewHolder = new TextParameterViewHolder(view);

                break;
            default:
                throw new IllegalArgumentException("viewType unknown");
        }
        return viewHolder;
    }

    //Bind the item list item to the view holder at the "position" position in the list
    public void bindViewHolder(BaseViewHolder holder, int position) {
        SelectionItem<T, V> item = items.get(position);
        holder.item = item;

        // Subclass binding runs before the type-specific binding, for every view type.
        bindItem(holder, item);

        // This switches on the same value getItemViewType returns, so each cast matches the holder
        // created for that type. Other values get only bindItem.
        switch (item.getViewType()) {
            case 0:
                bindItemView((ItemViewHolder) holder, item);
                break;
            case 1:
                bindTextItemView((TextParameterViewHolder) holder, item);
                break;
            default:
                break;
        }
    }

    //Called to bind the item view holder to the viewholder
    private void bindItemView(final ItemViewHolder holder, final SelectionItem<T, V> item) {
        holder.title.setText(getTitle(item));

        // Tapping the row routes through ItemClickListener to onDeleteClick.
        holder.actionTrigger.setOnClickListener(ItemClickListener.create(item));

        //Setting up the more button
        if(item.getOnRemove() != null) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.popupMenu.setOnMenuItemClickListener(ItemMenuListener.create(this, item));
        } else holder.moreButton.setVisibility(View.GONE);
    }

    //Called when the keyboard action is pressed on a text parameter item
    final boolean onEditorAction(SelectionItem item, TextParameterViewHolder holder, TextView v, int actionId, KeyEvent event) {

        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

        // The keyboard is hidden in every case. The entered text is passed on only when a source
        // map exists, and the action is always reported as handled.
        if(item.getOnSelect() != null) item.getOnSelect().call(holder.nameInput.getEditText().getText().toString(), item.getAttributes());

        return true;
    }

    void onItemSubmit(TextParameterViewHolder holder, SelectionItem item, View view) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(holder.nameInput.getWindowToken(), 0);

        // This does the same as onEditorAction, but it hides the keyboard using the input layout's
        // window token.
        if(item.getOnSelect() != null) item.getOnSelect().call(holder.nameInput.getEditText().getText().toString(), item.getAttributes());
    }

    //Binds the text parameter view holder to the view holder
    private void bindTextItemView(final TextParameterViewHolder holder, final SelectionItem<T, V> item) {

        // The text-parameter layout must wrap an EditText, since every later step dereferences it.
        if(holder.nameInput.getEditText() == null) throw new IllegalStateException("viewHolder.name.getEditText() == null");

        String title = getTitle(item);
        holder.nameInput.setHint(title);

        // The submit trigger is visible only while the field holds text. The options button
        // follows it only when the item has a callback.
        holder.nameInput.getEditText().removeTextChangedListener(holder.textWatcher);
        holder.nameInput.getEditText().addTextChangedListener(holder.textWatcher = new TextWatcher() {

            //Done button visibility is set depending on the fact that EditText's content has text or not
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if(text.length()>0) {
                    holder.actionTrigger.setVisibility(View.VISIBLE);
                    if(item.getCallback() != null) holder.options.setVisibility(View.VISIBLE);
                }
                else {
                    holder.actionTrigger.setVisibility(View.GONE);
                    if(item.getCallback() != null) holder.options.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence text, int start, int count, int after) { }
            public void afterTextChanged(Editable text) { }
        });

        //Editor acion listener for the done button on the keyboard
        holder.nameInput.getEditText().setOnEditorActionListener(EditorActionListener.create(this, item, holder));

        holder.actionTrigger.setOnClickListener(BaseClickListener.create(this, holder, item));

        // The listener is cleared when there is no callback, so a recycled holder keeps no handler
        // from a previous item.
        if(item.getCallback() != null) holder.options.setOnClickListener(OptionsClickListener.create(item));
        else holder.options.setOnClickListener(null);
    }

    //Getter for the item list
    public List<SelectionItem<T, V>> getItems() {
        return items;
    }

    public void removeItem(SelectionItem item) {
        // The index must be read before removal, because afterwards the item is no longer in the
        // list.
        int position = items.indexOf(item);

        items.remove(item);

        notifyItemRemoved(position);
    }

    static void onActionClick(SelectionItem item, View view) {
        // This requires a non-null callback, since nothing checks for null here.
        item.getCallback().call();
    }

    static void onDeleteClick(SelectionItem item, View view) {
        // Without a source map this does nothing.
        if(item.getOnSelect() != null) item.getOnSelect().call(null, null);
    }

    boolean onMenuItemSelected(SelectionItem item, MenuItem menuItem) {

        boolean out = false;

        // Only the delete entry is handled. Any other entry returns false, so the popup treats it
        // as not consumed.
        if (menuItem.getItemId() == R.id.menu_item_delete) {
            // The parent is notified before the item leaves the list. This listener is only
            // attached to items with a parent.
            item.getOnRemove().call();
            removeItem(item);
            out = true;
        }
        return out;
    }

    //Item count
    @Override
    public int getItemCount() { return items.size(); }

    //Used to identify an item's view type
    @Override
    public int getItemViewType(int position) { return items.get(position).getViewType(); }

    //The view creation and binding methods are called by the library, they simply call their own versions
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return createContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    public void addAll(List<SelectionItem<T, V>> items) {
        // The parameter shadows the field. Each element goes through the sorted insert into the
        // field list and gets its own insert notification.
        for(SelectionItem item : items) insertItem(item);
    }

    /**
     * This keeps the list ordered by compare by inserting before the first element the new item
     * compares less than or equal to, so ties land ahead of existing equals. Inserting "b" into
     * [a, c] puts it at index 1, and inserting "d" into [a] appends it at index 1.
     */
    public void insertItem(SelectionItem<T, V> item) {

        if(items.size() != 0) {
            for (int i = 0; i < items.size(); i++) {

                if (compare(item, items.get(i)) <= 0) {
                    items.add(i, item);
                    notifyItemInserted(i);
                    break;
                } else if (i == items.size() - 1) {
                    items.add(i + 1, item);
                    notifyItemInserted(i + 1);
                    break;
                }
            }
        } else {
            // With an empty list the loop would never run, so the first item is added here at
            // position 0.
            items.add(item);
            notifyItemInserted(0);
        }
    }
}
