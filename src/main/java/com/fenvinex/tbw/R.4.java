package com.fenvinex.tbw;

/**
 * Generated resource index class: style ids and styleable attribute index arrays.
 */
public final class R {
	public static final class styleable {

		public static final int[] CircleImageView = { 2130772021,
				2130772022, 2130772023,
				2130772024 };
		public static final int CircleImageView_first_border_width = 0;
		public static final int CircleImageView_first_border_color = 1;
		public static final int CircleImageView_second_border_width = 2;
		public static final int CircleImageView_second_border_color = 3;

		public static final int[] RollViewPager = { 2130772025,
            2130772026,
            2130772027,
            2130772028,
            2130772029,
            2130772030,
            2130772031,
            2130772032,
            2130772033 };

		public static final int RollViewPager_rollviewpager_hint_mode = 0;
		public static final int RollViewPager_rollviewpager_hint_gravity = 1;
		public static final int RollViewPager_rollviewpager_hint_paddingRight = 2;
		public static final int RollViewPager_rollviewpager_hint_paddingLeft = 3;
		public static final int RollViewPager_rollviewpager_hint_paddingTop = 4;
		public static final int RollViewPager_rollviewpager_hint_paddingBottom = 5;
		public static final int RollViewPager_rollviewpager_play_delay = 6;
		public static final int RollViewPager_rollviewpager_hint_color = 7;
		public static final int RollViewPager_rollviewpager_hint_alpha = 8;

		public static final int[] RoundAngleImageView = {
            2130772018,
			2130772019 };
		public static final int RoundAngleImageView_roundWidth = 0;
		public static final int RoundAngleImageView_roundHeight = 1;

		public static final int[] LetterView = { 2130772017

		};
		public static final int LetterView_text = 0;

		public static final int[] auto3d = { 2130772020 };
		public static final int auto3d_textSize = 0;

		public static final int[] ConvenientBanner = {

            2130772034
		};
		public static final int ConvenientBanner_canLoop = 0;

		public static final int[] MovieRecorderView = {

            2130772035,

            2130772036,

            2130772037, 2130772038 };
		public static final int MovieRecorderView_is_open_camera = 0;
		public static final int MovieRecorderView_record_max_time = 1;
		public static final int MovieRecorderView_width = 2;
		public static final int MovieRecorderView_height = 3;

		public static final int[] ViewPagerIndicator = {

            2130772039,

            2130772040,

            2130772041,

            2130772042,

            2130772043,

            2130772044,

            2130772045

		};
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle_noChange = 5;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 6;


		public static final int[] TitlePageIndicator = { android.R.attr.textSize,
            android.R.attr.textColor, android.R.attr.background,
            2130772047, 2130772057,
            2130772058, 2130772059,
            2130772060, 2130772061,
            2130772062, 2130772063,
            2130772064, 2130772065, 2130772066,
            2130772067 };
		public static final int TitlePageIndicator_android_textSize = 0;
		public static final int TitlePageIndicator_android_textColor = 1;
		public static final int TitlePageIndicator_android_background = 2;
		
		public static final int TitlePageIndicator_selectedColor = 3;
		public static final int TitlePageIndicator_clipPadding = 4;
		public static final int TitlePageIndicator_footerColor = 5;
		public static final int TitlePageIndicator_footerLineHeight = 6;
		public static final int TitlePageIndicator_footerIndicatorStyle = 7;
		public static final int TitlePageIndicator_footerIndicatorHeight = 8;
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
		public static final int TitlePageIndicator_footerPadding = 10;
		public static final int TitlePageIndicator_linePosition = 11;
		public static final int TitlePageIndicator_selectedBold = 12;
		public static final int TitlePageIndicator_titlePadding = 13;
		public static final int TitlePageIndicator_topPadding = 14;

		public static final int[] PullToRefresh = {
				2130771998, 2130771999,
				2130772000, 2130772001,
				2130772002, 2130772003,
				2130772004,
				2130772005,
				2130772006,
				2130772007, 2130772008,
				2130772009,
				2130772010,
				2130772011,
				2130772012,
				2130772013,
				2130772014,
				2130772015, 2130772016 };
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrDrawableBottom = 18;



		public static final int[] CirclePageIndicator = { android.R.attr.orientation,
            android.R.attr.background, 2130772046,
            2130772048, 2130772050,
            2130772051, 2130772052, 2130772053,
            2130772054 };
		public static final int CirclePageIndicator_android_orientation = 0;
		public static final int CirclePageIndicator_android_background = 1;
		public static final int CirclePageIndicator_centered = 2;

		public static final int CirclePageIndicator_strokeWidth = 3;
		public static final int CirclePageIndicator_fillColor = 4;
		public static final int CirclePageIndicator_pageColor = 5;
		public static final int CirclePageIndicator_radius = 6;
		public static final int CirclePageIndicator_snap = 7;
		public static final int CirclePageIndicator_strokeColor = 8;


		public static final int[] LinePageIndicator = {
                android.R.attr.background,
                2130772046,
                2130772047,
                2130772048,
                2130772049,
                2130772055,
                2130772056 };
		public static final int LinePageIndicator_android_background = 0;
		public static final int LinePageIndicator_centered = 1;
		public static final int LinePageIndicator_selectedColor = 2;
		public static final int LinePageIndicator_strokeWidth = 3;
		public static final int LinePageIndicator_unselectedColor = 4;
		public static final int LinePageIndicator_lineWidth = 5;
		public static final int LinePageIndicator_gapWidth = 6;


		public static final int[] UnderlinePageIndicator = {
                android.R.attr.background,
                2130772047,
                2130772068,
                2130772069,
                2130772070 };
		public static final int UnderlinePageIndicator_android_background = 0;
		public static final int UnderlinePageIndicator_selectedColor = 1;
		public static final int UnderlinePageIndicator_fades = 2;
		public static final int UnderlinePageIndicator_fadeDelay = 3;
		public static final int UnderlinePageIndicator_fadeLength = 4;

	}

	public static final class style {
		public static final int Aliwx_ChattingDetailStyle_default = 2131427334;
		public static final int Aliwx_ChattingDetailStyle_green = 2131427336;
		public static final int Aliwx_ChattingDetailStyle_orange = 2131427337;
		public static final int Aliwx_ContentOverlay = 2131427332;
		public static final int Aliwx_ContentOverlay_default = 2131427335;
		public static final int Aliwx_ConverationStyle_default = 2131427333;
		public static final int Aliwx_DialogWindowTitle = 2131427367;
		public static final int Aliwx_Theme_Translucent = 2131427364;
		public static final int Aliwx_WXAnimation_Activity = 2131427338;
		public static final int AnimBottom = 2131427391;
		public static final int AppBaseTheme = 2131427384;
		public static final int AppTheme = 2131427385;
		public static final int CustomTabPageIndicator = 2131427388;
		public static final int CustomTabPageIndicator_Text = 2131427389;
		public static final int CustomTabPageIndicator_noChange = 2131427390;
		public static final int DialogTransparent= 2131427386;
		public static final int NavPage = 2131427392;
		public static final int RecordThemeStyle = 2131427395;
		public static final int StyledIndicators = 2131427387;
		public static final int TextAppearance_TabPageIndicator = 2131427399;
		public static final int Theme_PageIndicatorDefaults = 2131427396;
		public static final int TitleStyleCenter = 2131427394;
		public static final int TitleStyleRight = 2131427393;
		public static final int Widget = 2131427397;
		public static final int Widget_IconPageIndicator = 2131427400;
		public static final int Widget_TabPageIndicator = 2131427398;
		public static final int aliwx_My_Theme_Dialog_Alert = 2131427366;
		public static final int aliwx_chatting_detail_chat_send_style = 2131427361;
		public static final int aliwx_chatting_detail_expand_style = 2131427358;
		public static final int aliwx_chatting_detail_input_text_style = 2131427357;
		public static final int aliwx_chatting_detail_item_style = 2131427368;
		public static final int aliwx_chatting_detail_phrase_style = 2131427359;
		public static final int aliwx_chatting_detail_record_button_style = 2131427356;
		public static final int aliwx_chatting_detail_record_style = 2131427360;
		public static final int aliwx_chatting_detail_show_time_style = 2131427352;
		public static final int aliwx_chatting_detail_sysmsg_style = 2131427355;
		public static final int aliwx_chatting_detail_text_left_style = 2131427354;
		public static final int aliwx_chatting_detail_text_right_style = 2131427353;
		public static final int aliwx_check_code_question_style = 2131427365;
		public static final int aliwx_column_first_grade_style = 2131427376;
		public static final int aliwx_column_first_grade_with_click_style = 2131427377;
		public static final int aliwx_column_msg_style_1_line = 2131427350;
		public static final int aliwx_column_msg_time_style = 2131427351;
		public static final int aliwx_column_msg_title_style = 2131427349;
		public static final int aliwx_column_second_grade_style = 2131427381;
		public static final int aliwx_column_second_grade_with_click_style = 2131427382;
		public static final int aliwx_column_third_grade_style = 2131427378;
		public static final int aliwx_column_third_grade_with_click_style = 2131427379;
		public static final int aliwx_common_first_text_style = 2131427329;
		public static final int aliwx_common_head_style = 2131427331;
		public static final int aliwx_common_head_view_style = 2131427363;
		public static final int aliwx_common_head_view_style_external = 2131427383;
		public static final int aliwx_common_popup_bg_animation = 2131427374;
		public static final int aliwx_common_text_shadow_white_offset_0_2_75_down = 2131427380;
		public static final int aliwx_common_title_left_btn_shadow = 2131427341;
		public static final int aliwx_common_title_left_btn_shadow_white = 2131427342;
		public static final int aliwx_common_title_right_btn_shadow = 2131427343;
		public static final int aliwx_common_title_right_btn_shadow_white = 2131427344;
		public static final int aliwx_common_title_style = 2131427339;
		public static final int aliwx_common_title_style_blue = 2131427340;
		public static final int aliwx_common_title_text_shadow = 2131427345;
		public static final int aliwx_common_title_text_shadow_white = 2131427346;
		public static final int aliwx_common_white_btn_text_style = 2131427330;
		public static final int aliwx_dividedListStyle = 2131427328;
		public static final int aliwx_messageactivity_menu_animation = 2131427375;
		public static final int aliwx_pull_to_refresh_text_sytle = 2131427362;
		public static final int aliwx_radio_button_style = 2131427348;
		public static final int aliwx_self_title_text_shadow = 2131427347;
		public static final int goods_focus_price_style = 2131427373;
		public static final int order_focus_grey_style = 2131427372;
		public static final int order_focus_id_grey_style = 2131427370;
		public static final int order_focus_id_style = 2131427371;
		public static final int trade_focus_title_style = 2131427369;

	}
}
