package com.huawei.ads;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int alpha = 2130968615;
        public static int coordinatorLayoutStyle = 2130968739;
        public static int font = 2130968789;
        public static int fontProviderAuthority = 2130968791;
        public static int fontProviderCerts = 2130968792;
        public static int fontProviderFetchStrategy = 2130968793;
        public static int fontProviderFetchTimeout = 2130968794;
        public static int fontProviderPackage = 2130968795;
        public static int fontProviderQuery = 2130968796;
        public static int fontStyle = 2130968797;
        public static int fontVariationSettings = 2130968798;
        public static int fontWeight = 2130968799;
        public static int keylines = 2130968845;
        public static int layout_anchor = 2130968953;
        public static int layout_anchorGravity = 2130968954;
        public static int layout_behavior = 2130968955;
        public static int layout_dodgeInsetEdges = 2130968958;
        public static int layout_insetEdge = 2130968959;
        public static int layout_keyline = 2130968960;
        public static int statusBarBackground = 2130969059;
        public static int ttcIndex = 2130969160;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131099845;
        public static int notification_icon_bg_color = 2131099846;
        public static int notification_material_background_media_default_color = 2131099847;
        public static int primary_text_default_material_dark = 2131099853;
        public static int ripple_material_light = 2131099862;
        public static int secondary_text_default_material_dark = 2131099863;
        public static int secondary_text_default_material_light = 2131099864;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165262;
        public static int compat_button_inset_vertical_material = 2131165263;
        public static int compat_button_padding_horizontal_material = 2131165264;
        public static int compat_button_padding_vertical_material = 2131165265;
        public static int compat_control_corner_material = 2131165266;
        public static int compat_notification_large_icon_max_height = 2131165267;
        public static int compat_notification_large_icon_max_width = 2131165268;
        public static int notification_action_icon_size = 2131165605;
        public static int notification_action_text_size = 2131165606;
        public static int notification_big_circle_margin = 2131165607;
        public static int notification_content_margin_start = 2131165608;
        public static int notification_large_icon_height = 2131165609;
        public static int notification_large_icon_width = 2131165610;
        public static int notification_main_column_padding_top = 2131165611;
        public static int notification_media_narrow_margin = 2131165612;
        public static int notification_right_icon_size = 2131165613;
        public static int notification_right_side_padding_top = 2131165614;
        public static int notification_small_icon_background_padding = 2131165615;
        public static int notification_small_icon_size_as_large = 2131165616;
        public static int notification_subtext_size = 2131165617;
        public static int notification_top_pad = 2131165618;
        public static int notification_top_pad_large_text = 2131165619;
        public static int subtitle_corner_radius = 2131165621;
        public static int subtitle_outline_width = 2131165622;
        public static int subtitle_shadow_offset = 2131165623;
        public static int subtitle_shadow_radius = 2131165624;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131231229;
        public static int notification_bg = 2131231230;
        public static int notification_bg_low = 2131231231;
        public static int notification_bg_low_normal = 2131231232;
        public static int notification_bg_low_pressed = 2131231233;
        public static int notification_bg_normal = 2131231234;
        public static int notification_bg_normal_pressed = 2131231235;
        public static int notification_icon_background = 2131231236;
        public static int notification_template_icon_bg = 2131231237;
        public static int notification_template_icon_low_bg = 2131231238;
        public static int notification_tile_bg = 2131231239;
        public static int notify_panel_notification_icon_bg = 2131231240;

        private drawable() {
        }
    }

    public static final class id {
        public static int action0 = 2131296262;
        public static int action_container = 2131296270;
        public static int action_divider = 2131296272;
        public static int action_image = 2131296273;
        public static int action_text = 2131296279;
        public static int actions = 2131296280;
        public static int async = 2131296292;
        public static int blocking = 2131296312;
        public static int bottom = 2131296314;
        public static int cancel_action = 2131296332;
        public static int chronometer = 2131296338;
        public static int end = 2131296411;
        public static int end_padder = 2131296412;
        public static int forever = 2131296424;
        public static int icon = 2131296471;
        public static int icon_group = 2131296472;
        public static int info = 2131296475;
        public static int italic = 2131296480;
        public static int left = 2131297101;
        public static int line1 = 2131297104;
        public static int line3 = 2131297105;
        public static int media_actions = 2131297135;
        public static int none = 2131297150;
        public static int normal = 2131297151;
        public static int notification_background = 2131297152;
        public static int notification_main_column = 2131297154;
        public static int notification_main_column_container = 2131297155;
        public static int right = 2131297198;
        public static int right_icon = 2131297199;
        public static int right_side = 2131297200;
        public static int start = 2131297246;
        public static int status_bar_latest_event_content = 2131297247;
        public static int tag_transition_group = 2131297252;
        public static int tag_unhandled_key_event_manager = 2131297253;
        public static int tag_unhandled_key_listeners = 2131297254;
        public static int text = 2131297256;
        public static int text2 = 2131297257;
        public static int time = 2131297272;
        public static int title = 2131297273;
        public static int top = 2131297278;

        private id() {
        }
    }

    public static final class integer {
        public static int cancel_button_image_alpha = 2131361796;
        public static int status_bar_notification_info_maxnum = 2131361807;

        private integer() {
        }
    }

    public static final class layout {
        public static int notification_action = 2131493103;
        public static int notification_action_tombstone = 2131493104;
        public static int notification_media_action = 2131493105;
        public static int notification_media_cancel_action = 2131493106;
        public static int notification_template_big_media = 2131493107;
        public static int notification_template_big_media_custom = 2131493108;
        public static int notification_template_big_media_narrow = 2131493109;
        public static int notification_template_big_media_narrow_custom = 2131493110;
        public static int notification_template_custom_big = 2131493111;
        public static int notification_template_icon_group = 2131493112;
        public static int notification_template_lines_media = 2131493113;
        public static int notification_template_media = 2131493114;
        public static int notification_template_media_custom = 2131493115;
        public static int notification_template_part_chronometer = 2131493116;
        public static int notification_template_part_time = 2131493117;

        private layout() {
        }
    }

    public static final class string {
        public static int identifier_hiad_str_2 = 2131689626;
        public static int identifier_hiad_str_3 = 2131689627;
        public static int status_bar_notification_info_overflow = 2131689709;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131755311;
        public static int TextAppearance_Compat_Notification_Info = 2131755312;
        public static int TextAppearance_Compat_Notification_Info_Media = 2131755313;
        public static int TextAppearance_Compat_Notification_Line2 = 2131755314;
        public static int TextAppearance_Compat_Notification_Line2_Media = 2131755315;
        public static int TextAppearance_Compat_Notification_Media = 2131755316;
        public static int TextAppearance_Compat_Notification_Time = 2131755317;
        public static int TextAppearance_Compat_Notification_Time_Media = 2131755318;
        public static int TextAppearance_Compat_Notification_Title = 2131755319;
        public static int TextAppearance_Compat_Notification_Title_Media = 2131755320;
        public static int Widget_Compat_NotificationActionContainer = 2131755492;
        public static int Widget_Compat_NotificationActionText = 2131755493;
        public static int Widget_Support_CoordinatorLayout = 2131755540;

        private style() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 2;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] ColorStateListItem = {
                16843173,
                16843551,
                R.attr.alpha
        };
        public static int[] CoordinatorLayout = {
                R.attr.keylines,
                R.attr.statusBarBackground
        };
        public static int[] CoordinatorLayout_Layout = {
                16842931,
                R.attr.layout_anchor,
                R.attr.layout_anchorGravity,
                R.attr.layout_behavior,
                R.attr.layout_dodgeInsetEdges,
                R.attr.layout_insetEdge,
                R.attr.layout_keyline
        };
        public static int[] FontFamily = {
                R.attr.fontProviderAuthority,
                R.attr.fontProviderCerts,
                R.attr.fontProviderFetchStrategy,
                R.attr.fontProviderFetchTimeout,
                R.attr.fontProviderPackage,
                R.attr.fontProviderQuery
        };
        public static int[] FontFamilyFont = {
                16844082,
                16844083,
                16844095,
                16844143,
                16844144,
                R.attr.font,
                R.attr.fontStyle,
                R.attr.fontVariationSettings,
                R.attr.fontWeight,
                R.attr.ttcIndex
        };
        public static int[] GradientColor = {
                16843165,
                16843166,
                16843169,
                16843170,
                16843171,
                16843172,
                16843265,
                16843275,
                16844048,
                16844049,
                16844050,
                16844051
        };
        public static int[] GradientColorItem = {
                16843173,
                16844052
        };

        private styleable() {
        }
    }
}
