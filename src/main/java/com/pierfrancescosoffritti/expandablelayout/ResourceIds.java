/*
 * Holds a table of named int values, nested in Id, so other code can refer to them by name instead
 * of by number. Every field is public static final and is fixed once Id is initialized. All but
 * expandable_view get their value inline as a literal. expandable_view is a blank final that is
 * assigned in the static block at the end of Id. There are no methods, and that static
 * initialization is the only behaviour.
 */
package com.pierfrancescosoffritti.expandablelayout;

/**
 * Declared final so it cannot be subclassed; it has no fields of its own and serves only as the
 * outer name for Id, so callers write ResourceIds.Id.name.
 */
public final class ResourceIds {
    /**
     * Static nested class, so its fields can be read without any ResourceIds instance; its static
     * block runs when the class is first actively used, such as a read of expandable_view.
     */
    public static final class Id {
        /**
         * Inline literals make these compile-time constants, so the compiler copies each value
         * into every class that reads it, and a changed number here reaches those callers only
         * after they are recompiled. Entries are sorted by name in character-code order, with
         * digits and capitals before underscore and underscore before lowercase; for example,
         * listMode comes before list_item because 'M' sorts before '_'. Keep that order when
         * adding entries.
         */
        public static final int action0 = 2131755223;
        public static final int action_bar = 2131755120;
        public static final int action_bar_activity_content = 2131755008;
        public static final int action_bar_container = 2131755119;
        public static final int action_bar_root = 2131755115;
        public static final int action_bar_spinner = 2131755009;
        public static final int action_bar_subtitle = 2131755088;
        public static final int action_bar_title = 2131755087;
        public static final int action_context_bar = 2131755121;
        public static final int action_divider = 2131755227;
        public static final int action_menu_divider = 2131755010;
        public static final int action_menu_presenter = 2131755011;
        public static final int action_mode_bar = 2131755117;
        public static final int action_mode_bar_stub = 2131755116;
        public static final int action_mode_close_button = 2131755089;
        public static final int activity_chooser_view_content = 2131755090;
        public static final int add = 2131755045;
        public static final int alertTitle = 2131755102;
        public static final int always = 2131755075;
        public static final int beginning = 2131755071;
        public static final int bottom = 2131755053;
        public static final int buttonPanel = 2131755097;
        public static final int cancel_action = 2131755224;
        public static final int checkbox = 2131755111;
        public static final int chronometer = 2131755230;
        public static final int collapseActionView = 2131755076;
        public static final int contentPanel = 2131755103;
        public static final int custom = 2131755109;
        public static final int customPanel = 2131755108;
        public static final int decor_content_parent = 2131755118;
        public static final int default_activity_button = 2131755093;
        public static final int disableHome = 2131755033;
        public static final int edit_query = 2131755122;
        public static final int end = 2131755057;
        public static final int end_padder = 2131755235;
        public static final int expand_activities_button = 2131755091;
        /**
         * A blank final with no initializer, so unlike its neighbours it is not a compile-time
         * constant: readers fetch it from this field at run time instead of having it copied in,
         * and it cannot be used as a switch case label.
         */
        public static final int expandable_view;
        public static final int expanded_menu = 2131755110;
        public static final int home = 2131755014;
        public static final int homeAsUp = 2131755034;
        public static final int icon = 2131755095;
        public static final int ifRoom = 2131755077;
        public static final int image = 2131755092;
        public static final int info = 2131755234;
        public static final int line1 = 2131755228;
        public static final int line3 = 2131755232;
        public static final int listMode = 2131755030;
        public static final int list_item = 2131755094;
        public static final int media_actions = 2131755226;
        public static final int middle = 2131755072;
        public static final int multiply = 2131755046;
        public static final int never = 2131755078;
        public static final int none = 2131755035;
        public static final int normal = 2131755031;
        public static final int parentPanel = 2131755099;
        public static final int progress_circular = 2131755022;
        public static final int progress_horizontal = 2131755023;
        public static final int radio = 2131755113;
        public static final int screen = 2131755047;
        public static final int scrollIndicatorDown = 2131755107;
        public static final int scrollIndicatorUp = 2131755104;
        public static final int scrollView = 2131755105;
        public static final int search_badge = 2131755124;
        public static final int search_bar = 2131755123;
        public static final int search_button = 2131755125;
        public static final int search_close_btn = 2131755130;
        public static final int search_edit_frame = 2131755126;
        public static final int search_go_btn = 2131755132;
        public static final int search_mag_icon = 2131755127;
        public static final int search_plate = 2131755128;
        public static final int search_src_text = 2131755129;
        public static final int search_voice_btn = 2131755133;
        public static final int select_dialog_listview = 2131755134;
        public static final int shortcut = 2131755112;
        public static final int showCustom = 2131755036;
        public static final int showHome = 2131755037;
        public static final int showTitle = 2131755038;
        public static final int spacer = 2131755098;
        public static final int split_action_bar = 2131755027;
        public static final int src_atop = 2131755048;
        public static final int src_in = 2131755049;
        public static final int src_over = 2131755050;
        public static final int status_bar_latest_event_content = 2131755225;
        public static final int submenuarrow = 2131755114;
        public static final int submit_area = 2131755131;
        public static final int tabMode = 2131755032;
        public static final int text = 2131755233;
        public static final int text2 = 2131755231;
        public static final int textSpacerNoButtons = 2131755106;
        public static final int time = 2131755229;
        public static final int title = 2131755096;
        public static final int title_template = 2131755101;
        public static final int top = 2131755062;
        public static final int topPanel = 2131755100;
        public static final int up = 2131755028;
        public static final int useLogo = 2131755039;
        public static final int withText = 2131755079;
        /**
         * This is the last inline constant; expandable_view, placed earlier in name order, gets
         * its value only in the static block below.
         */
        public static final int wrap_content = 2131755051;

        static {
            // Java requires a blank static final to be assigned exactly once before static
            // initialization completes, so removing this line fails compilation and a second
            // assignment is rejected too.
            expandable_view = 2131755013;
        }
    }
}
