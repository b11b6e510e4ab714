package brinoria.tamil.marriage.matrimony.thirumanaporutham;

public final class R {

    public static final class array {
        public static int androidcolors = 2130903040;

        private array() {
        }
    }

    public static final class attr {
        public static int alignContent = 2130968621;
        public static int alignItems = 2130968622;
        public static int anim_scale_factor = 2130968628;
        public static int centered = 2130968763;
        public static int circle_end_color = 2130968802;
        public static int circle_start_color = 2130968803;
        public static int clipPadding = 2130968831;
        public static int cropAspectRatioX = 2130968963;
        public static int cropAspectRatioY = 2130968964;
        public static int cropAutoZoomEnabled = 2130968965;
        public static int cropBackgroundColor = 2130968966;
        public static int cropBorderCornerColor = 2130968967;
        public static int cropBorderCornerLength = 2130968968;
        public static int cropBorderCornerOffset = 2130968969;
        public static int cropBorderCornerThickness = 2130968970;
        public static int cropBorderLineColor = 2130968971;
        public static int cropBorderLineThickness = 2130968972;
        public static int cropFixAspectRatio = 2130968973;
        public static int cropFlipHorizontally = 2130968974;
        public static int cropFlipVertically = 2130968975;
        public static int cropGuidelines = 2130968976;
        public static int cropGuidelinesColor = 2130968977;
        public static int cropGuidelinesThickness = 2130968978;
        public static int cropInitialCropWindowPaddingRatio = 2130968979;
        public static int cropMaxCropResultHeightPX = 2130968980;
        public static int cropMaxCropResultWidthPX = 2130968981;
        public static int cropMaxZoom = 2130968982;
        public static int cropMinCropResultHeightPX = 2130968983;
        public static int cropMinCropResultWidthPX = 2130968984;
        public static int cropMinCropWindowHeight = 2130968985;
        public static int cropMinCropWindowWidth = 2130968986;
        public static int cropMultiTouchEnabled = 2130968987;
        public static int cropSaveBitmapToInstanceState = 2130968988;
        public static int cropScaleType = 2130968989;
        public static int cropShape = 2130968990;
        public static int cropShowCropOverlay = 2130968991;
        public static int cropShowProgressBar = 2130968992;
        public static int cropSnapRadius = 2130968993;
        public static int cropTouchRadius = 2130968994;
        public static int dividerDrawable = 2130969030;
        public static int dividerDrawableHorizontal = 2130969031;
        public static int dividerDrawableVertical = 2130969032;
        public static int dots_primary_color = 2130969039;
        public static int dots_secondary_color = 2130969040;
        public static int fadeDelay = 2130969120;
        public static int fadeLength = 2130969121;
        public static int fades = 2130969122;
        public static int fillColor = 2130969128;
        public static int flChildSpacing = 2130969130;
        public static int flChildSpacingForLastRow = 2130969131;
        public static int flFlow = 2130969132;
        public static int flMaxRows = 2130969133;
        public static int flMinChildSpacing = 2130969134;
        public static int flRowSpacing = 2130969135;
        public static int flRowVerticalGravity = 2130969136;
        public static int flRtl = 2130969137;
        public static int flexDirection = 2130969138;
        public static int flexWrap = 2130969139;
        public static int fontName = 2130969176;
        public static int footerColor = 2130969187;
        public static int footerIndicatorHeight = 2130969188;
        public static int footerIndicatorStyle = 2130969189;
        public static int footerIndicatorUnderlinePadding = 2130969190;
        public static int footerLineHeight = 2130969191;
        public static int footerPadding = 2130969192;
        public static int gapWidth = 2130969198;
        public static int icon_size = 2130969232;
        public static int icon_type = 2130969233;
        public static int is_enabled = 2130969259;
        public static int itemSpacing = 2130969281;
        public static int justifyContent = 2130969290;
        public static int layout_alignSelf = 2130969309;
        public static int layout_flexBasisPercent = 2130969364;
        public static int layout_flexGrow = 2130969365;
        public static int layout_flexShrink = 2130969366;
        public static int layout_maxHeight = 2130969377;
        public static int layout_maxWidth = 2130969378;
        public static int layout_minHeight = 2130969379;
        public static int layout_minWidth = 2130969380;
        public static int layout_order = 2130969382;
        public static int layout_wrapBefore = 2130969386;
        public static int like_drawable = 2130969391;
        public static int liked = 2130969392;
        public static int linePosition = 2130969395;
        public static int lineSpacing = 2130969396;
        public static int lineWidth = 2130969397;
        public static int pageColor = 2130969598;
        public static int radius = 2130969656;
        public static int selectedBold = 2130969690;
        public static int selectedColor = 2130969691;
        public static int showDivider = 2130969711;
        public static int showDividerHorizontal = 2130969712;
        public static int showDividerVertical = 2130969713;
        public static int snap = 2130969754;
        public static int strokeColor = 2130969787;
        public static int strokeWidth = 2130969788;
        public static int titlePadding = 2130969974;
        public static int topPadding = 2130969990;
        public static int unlike_drawable = 2130970043;
        public static int unselectedColor = 2130970044;
        public static int vpiCirclePageIndicatorStyle = 2130970060;
        public static int vpiIconPageIndicatorStyle = 2130970061;
        public static int vpiLinePageIndicatorStyle = 2130970062;
        public static int vpiTabPageIndicatorStyle = 2130970063;
        public static int vpiTitlePageIndicatorStyle = 2130970064;
        public static int vpiUnderlinePageIndicatorStyle = 2130970065;
        public static int zoomage_animateOnReset = 2130970087;
        public static int zoomage_autoCenter = 2130970088;
        public static int zoomage_autoResetMode = 2130970089;
        public static int zoomage_doubleTapToZoom = 2130970090;
        public static int zoomage_doubleTapToZoomScaleFactor = 2130970091;
        public static int zoomage_maxScale = 2130970092;
        public static int zoomage_minScale = 2130970093;
        public static int zoomage_restrictBounds = 2130970094;
        public static int zoomage_translatable = 2130970095;
        public static int zoomage_zoomable = 2130970096;

        private attr() {
        }
    }

    public static final class bool {
        public static int default_circle_indicator_centered = 2131034114;
        public static int default_circle_indicator_snap = 2131034115;

        private bool() {
        }
    }

    public static final class color {
        public static int bb_inActiveBottomBarItemColor = 2131099685;
        public static int black = 2131099686;
        public static int blue = 2131099688;
        public static int blue_job = 2131099689;
        public static int browish_red = 2131099698;
        public static int color1 = 2131099712;
        public static int colorAccent = 2131099713;
        public static int colorAccent_mat = 2131099714;
        public static int colorPrimary = 2131099716;
        public static int colorPrimaryDark = 2131099717;
        public static int colorPrimary_job = 2131099719;
        public static int colorPrimary_mat = 2131099720;
        public static int colorPrimary_matDark = 2131099721;
        public static int colorWhite = 2131099724;
        public static int colorwhite = 2131099725;
        public static int dark_green = 2131099737;
        public static int dark_violet = 2131099738;
        public static int darkblue = 2131099739;
        public static int darkgreen = 2131099740;
        public static int darkorange = 2131099741;
        public static int darkpurple = 2131099742;
        public static int darkred = 2131099743;
        public static int default_circle_indicator_fill_color = 2131099745;
        public static int default_circle_indicator_page_color = 2131099746;
        public static int default_circle_indicator_stroke_color = 2131099747;
        public static int divider = 2131099790;
        public static int divider_color = 2131099791;
        public static int gray = 2131099799;
        public static int gray_back = 2131099800;
        public static int gray_variant = 2131099802;
        public static int green = 2131099803;
        public static int green_job = 2131099804;
        public static int green_variant = 2131099805;
        public static int grey_40 = 2131099806;
        public static int grey_60 = 2131099807;
        public static int grey_80 = 2131099808;
        public static int grey_90 = 2131099809;
        public static int iconColor = 2131099812;
        public static int iconColor1 = 2131099813;
        public static int icon_tint_selected = 2131099814;
        public static int l = 2131099816;
        public static int light_green_dark = 2131099817;
        public static int light_orange = 2131099818;
        public static int light_pink = 2131099819;
        public static int list_divider = 2131099821;
        public static int list_row_end_color = 2131099822;
        public static int list_row_hover_end_color = 2131099823;
        public static int list_row_hover_start_color = 2131099824;
        public static int list_row_start_color = 2131099825;
        public static int oodha = 2131100485;
        public static int orange = 2131100486;
        public static int org1 = 2131100487;
        public static int org2 = 2131100488;
        public static int primary_text = 2131100512;
        public static int progressthumb = 2131100517;
        public static int purple = 2131100518;
        public static int red = 2131100865;
        public static int red_300 = 2131100866;
        public static int red_400 = 2131100867;
        public static int searchDialogResultColor = 2131100873;
        public static int searchDialogResultHighlightColor = 2131100874;
        public static int secondary_text = 2131100875;
        public static int shade1 = 2131100880;
        public static int shade2 = 2131100881;
        public static int shadow_end = 2131100882;
        public static int shadow_start = 2131100883;
        public static int slide_1 = 2131100884;
        public static int slide_2 = 2131100885;
        public static int slide_3 = 2131100886;
        public static int slide_4 = 2131100887;
        public static int thick_green = 2131100907;
        public static int trans_black = 2131100910;
        public static int transparent = 2131100911;
        public static int transparent1 = 2131100912;
        public static int transparent_half = 2131100913;
        public static int tutorial_buttonTextColor = 2131100914;
        public static int vpi__background_holo_dark = 2131100945;
        public static int vpi__background_holo_light = 2131100946;
        public static int vpi__bright_foreground_disabled_holo_dark = 2131100947;
        public static int vpi__bright_foreground_disabled_holo_light = 2131100948;
        public static int vpi__bright_foreground_holo_dark = 2131100949;
        public static int vpi__bright_foreground_holo_light = 2131100950;
        public static int vpi__bright_foreground_inverse_holo_dark = 2131100951;
        public static int vpi__bright_foreground_inverse_holo_light = 2131100952;
        public static int white = 2131100954;
        public static int white_gray = 2131100955;
        public static int yellow = 2131100956;

        private color() {
        }
    }

    public static final class dimen {
        public static int alert_button = 2131165265;
        public static int alert_heading = 2131165266;
        public static int croll_app_height = 2131165285;
        public static int default_circle_indicator_radius = 2131165287;
        public static int default_circle_indicator_stroke_width = 2131165288;
        public static int first_screen_title = 2131165344;
        public static int info_margin_left = 2131165352;
        public static int info_margin_right = 2131165353;
        public static int info_margin_top = 2131165354;
        public static int info_version_name_font_size = 2131165355;
        public static int lrtbp_10 = 2131165359;
        public static int lrtbp_15 = 2131165360;
        public static int lrtbp_20 = 2131165361;
        public static int lrtbp_25 = 2131165362;
        public static int lrtbp_5 = 2131165363;
        public static int txt_10 = 2131166037;
        public static int txt_16 = 2131166038;
        public static int txt_18 = 2131166039;
        public static int txt_20 = 2131166040;
        public static int txt_22 = 2131166041;
        public static int txt_24 = 2131166042;
        public static int txt_25 = 2131166043;
        public static int wh_1 = 2131166066;
        public static int wh_120 = 2131166067;
        public static int wh_150 = 2131166068;
        public static int wh_180 = 2131166069;
        public static int wh_2 = 2131166070;
        public static int wh_300 = 2131166071;
        public static int wh_35 = 2131166072;
        public static int wh_350 = 2131166073;
        public static int wh_40 = 2131166074;
        public static int wh_50 = 2131166075;
        public static int wh_60 = 2131166076;
        public static int wh_70 = 2131166077;
        public static int wh_80_1 = 2131166078;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int add = 2131230840;
        public static int add_card_design = 2131230841;
        public static int baseline_clear_24 = 2131230844;
        public static int baseline_clear_one = 2131230845;
        public static int baseline_done_24 = 2131230846;
        public static int baseline_favorite_border_24 = 2131230847;
        public static int baseline_remove_red_eye_24 = 2131230848;
        public static int baseline_star_border_24 = 2131230849;
        public static int btn_rounded_green = 2131230859;
        public static int checked = 2131230860;
        public static int corner_rounded_border = 2131230881;
        public static int e331b8648482e5749d28fe58c361447d = 2131230891;
        public static int girl1 = 2131230892;
        public static int girl2 = 2131230893;
        public static int ic_background_home_banner = 2131230897;
        public static int ic_baseline_arrow_forward_24 = 2131230898;
        public static int ic_copy = 2131230907;
        public static int ic_mukurtham = 2131230918;
        public static int ic_nalla_neram = 2131230919;
        public static int ic_porunthum_natchathiram = 2131230920;
        public static int ic_porutham_parkka = 2131230921;
        public static int ic_safe = 2131230922;
        public static int ic_search = 2131230924;
        public static int ic_sevaikal = 2131230926;
        public static int ic_stat_name = 2131230927;
        public static int ic_thirumana_sevai = 2131230928;
        public static int mat_share_ed = 2131231101;
        public static int matrimony_noti_logo = 2131231128;
        public static int offettime_card_shape = 2131231180;
        public static int profile1 = 2131231184;
        public static int profile2 = 2131231185;
        public static int rounded_corners = 2131231190;
        public static int shoping_rounded = 2131231192;
        public static int step = 2131231193;
        public static int step2 = 2131231194;
        public static int step3 = 2131231195;
        public static int step4 = 2131231196;
        public static int sym_keyboard_delete = 2131231197;
        public static int sym_keyboard_space = 2131231198;
        public static int thirumana_porutham_logo = 2131231200;
        public static int thirumana_porutham_logo_art = 2131231201;
        public static int unsubscribe = 2131231223;
        public static int verify = 2131231224;
        public static int vision_301687 = 2131231225;

        private drawable() {
        }
    }

    public static final class id {
        public static int ALWAYS = 2131296257;
        public static int NEVER = 2131296268;
        public static int OVER = 2131296271;
        public static int UNDER = 2131296279;
        public static int aa1 = 2131296280;
        public static int aa2 = 2131296281;
        public static int align = 2131296367;
        public static int apname = 2131296387;
        public static int app_lay = 2131296391;
        public static int as_img = 2131296394;
        public static int auto = 2131296398;
        public static int baseline = 2131296416;
        public static int bb1 = 2131296418;
        public static int bb2 = 2131296419;
        public static int bottom = 2131296427;
        public static int boysorgirls = 2131296432;
        public static int boysorgirlss = 2131296433;
        public static int btn_text = 2131296441;
        public static int buttonContinue = 2131296446;
        public static int card_close = 2131296464;
        public static int cardd = 2131296476;
        public static int center = 2131296480;
        public static int centerCrop = 2131296481;
        public static int centerInside = 2131296482;
        public static int circleImge = 2131296499;
        public static int column = 2131296521;
        public static int column_reverse = 2131296522;
        public static int days = 2131296561;
        public static int dismiss = 2131296584;
        public static int drawer_layout = 2131296604;
        public static int extra_text = 2131296661;
        public static int fitCenter = 2131296687;
        public static int flex_end = 2131296693;
        public static int flex_start = 2131296694;
        public static int frame = 2131296701;
        public static int franchish = 2131296703;
        public static int home_banner_card = 2131296738;
        public static int hours = 2131296746;
        public static int image = 2131296754;
        public static int image_view = 2131296757;
        public static int imagee = 2131296763;
        public static int imgg = 2131296778;
        public static int layout = 2131296812;
        public static int line_img = 2131296886;
        public static int load_screen = 2131296940;
        public static int main = 2131296945;
        public static int minutes = 2131296997;
        public static int my_feed_back = 2131297039;
        public static int my_share = 2131297041;
        public static int nalla_neram = 2131297042;
        public static int nav_view = 2131297073;
        public static int none = 2131297097;
        public static int noti_txt = 2131297103;
        public static int nowrap = 2131297107;
        public static int off = 2131297112;
        public static int offerLottie = 2131297113;
        public static int on = 2131297116;
        public static int onTouch = 2131297120;
        public static int oval = 2131297139;
        public static int profiledetails = 2131297281;
        public static int profileimage = 2131297282;
        public static int profileimage1 = 2131297283;
        public static int profilename = 2131297284;
        public static int progress_message = 2131297287;
        public static int ratinns = 2131297296;
        public static int rectangle = 2131297300;
        public static int right_image = 2131297323;
        public static int row = 2131297327;
        public static int row_reverse = 2131297329;
        public static int seconds = 2131297358;
        public static int space_around = 2131297390;
        public static int space_between = 2131297391;
        public static int stretch = 2131297419;
        public static int subtitle = 2131297423;
        public static int text = 2131297446;
        public static int text_container = 2131297460;
        public static int text_layout = 2131297464;
        public static int thirumana_sevai = 2131297479;
        public static int time = 2131297483;
        public static int title = 2131297486;
        public static int tool_titil = 2131297496;
        public static int toolbar = 2131297497;
        public static int top = 2131297500;
        public static int top_banner = 2131297504;
        public static int total_registration = 2131297506;
        public static int triangle = 2131297518;
        public static int underline = 2131297576;
        public static int web = 2131297597;
        public static int wrap = 2131297610;
        public static int wrap_reverse = 2131297613;

        private id() {
        }
    }

    public static final class integer {
        public static int default_circle_indicator_orientation = 2131361798;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_matti = 2131492892;
        public static int activity_notification_cancel = 2131492893;
        public static int activity_tp_one = 2131492894;
        public static int nav_header_thirumanam = 2131493070;
        public static int nitification_custom_order_view = 2131493071;
        public static int normal_noti = 2131493072;
        public static int noti_more_profile_view = 2131493073;
        public static int noti_offer_not_expand = 2131493074;
        public static int noti_prifile_notexp_view = 2131493075;
        public static int noti_reg_step_notexpand = 2131493076;
        public static int notification_custom_bi = 2131493079;
        public static int notification_custom_not_expand_bi = 2131493080;
        public static int notification_offer_custom_bi = 2131493083;
        public static int notification_shown_bi = 2131493084;
        public static int notification_shown_bi_photo = 2131493085;
        public static int notification_shown_normal = 2131493086;
        public static int notification_shown_normal_plan = 2131493087;
        public static int notification_shown_st = 2131493088;
        public static int notification_step_expand_view = 2131493089;
        public static int offer_notification_1 = 2131493101;
        public static int progress_dialog = 2131493111;
        public static int st_lay = 2131493115;

        private layout() {
        }
    }

    public static final class menu {
        public static int activity_main_drawer_thirumanam = 2131623936;

        private menu() {
        }
    }

    public static final class raw {
        public static int clock = 2131755008;

        private raw() {
        }
    }

    public static final class string {
        public static int age = 2131820589;
        public static int annual_income = 2131820596;
        public static int any = 2131820597;
        public static int app_lang_id = 2131820600;
        public static int app_name = 2131820602;
        public static int app_source_name = 2131820605;
        public static int asset_statements = 2131820607;
        public static int body_type = 2131820616;
        public static int caste = 2131820642;
        public static int city = 2131820671;
        public static int colen = 2131820678;
        public static int complexion = 2131820697;
        public static int country = 2131820709;
        public static int crop_image_activity_no_permissions = 2131820710;
        public static int crop_image_activity_title = 2131820711;
        public static int crop_image_menu_crop = 2131820712;
        public static int crop_image_menu_flip = 2131820713;
        public static int crop_image_menu_flip_horizontally = 2131820714;
        public static int crop_image_menu_flip_vertically = 2131820715;
        public static int crop_image_menu_rotate_left = 2131820716;
        public static int crop_image_menu_rotate_right = 2131820717;
        public static int default_notification_channel_id_mat = 2131820723;
        public static int default_web_client_id = 2131820725;
        public static int disability = 2131820742;
        public static int district = 2131820744;
        public static int does_not_matter = 2131820750;
        public static int dosam = 2131820754;
        public static int drinking_habit = 2131820760;
        public static int eating_habit = 2131820762;
        public static int education = 2131820764;
        public static int employed = 2131820768;
        public static int family_status = 2131820807;
        public static int family_type = 2131820808;
        public static int family_value = 2131820809;
        public static int firebase_database_url = 2131820826;
        public static int gcm_defaultSenderId = 2131820831;
        public static int google_api_key = 2131820834;
        public static int google_app_id = 2131820835;
        public static int google_crash_reporting_api_key = 2131820836;
        public static int google_storage_bucket = 2131820837;
        public static int height = 2131820841;
        public static int hobby = 2131820844;
        public static int maritial_status = 2131820963;
        public static int mother_tougue = 2131821002;
        public static int natchathiram = 2131821071;
        public static int not_specific = 2131821082;
        public static int occupation = 2131821097;
        public static int pick_image_intent_chooser_title = 2131821133;
        public static int project_id = 2131821223;
        public static int range = 2131821228;
        public static int rasi = 2131821231;
        public static int screen_identification = 2131821249;
        public static int select = 2131821270;
        public static int smoking_habit = 2131821283;
        public static int state = 2131821291;
        public static int title_activity_home_screen = 2131821307;
        public static int weight = 2131821362;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886095;
        public static int AppTheme_AppBarOverlay = 2131886096;
        public static int AppTheme_PopupOverlay = 2131886097;

        private style() {
        }
    }

    public static final class styleable {
        public static int CirclePageIndicator_android_background = 1;
        public static int[] CirclePageIndicator = {16842948, 16842964, R.attr.centered, R.attr.fillColor, R.attr.pageColor, R.attr.radius, R.attr.snap, R.attr.strokeColor, R.attr.strokeWidth};
        public static int CirclePageIndicator_android_orientation = 0;
        public static int CirclePageIndicator_centered = 2;
        public static int CirclePageIndicator_fillColor = 3;
        public static int CirclePageIndicator_pageColor = 4;
        public static int CirclePageIndicator_radius = 5;
        public static int CirclePageIndicator_snap = 6;
        public static int CirclePageIndicator_strokeColor = 7;
        public static int CirclePageIndicator_strokeWidth = 8;
        public static int[] CropImageView = {R.attr.cropAspectRatioX, R.attr.cropAspectRatioY, R.attr.cropAutoZoomEnabled, R.attr.cropBackgroundColor, R.attr.cropBorderCornerColor, R.attr.cropBorderCornerLength, R.attr.cropBorderCornerOffset, R.attr.cropBorderCornerThickness, R.attr.cropBorderLineColor, R.attr.cropBorderLineThickness, R.attr.cropFixAspectRatio, R.attr.cropFlipHorizontally, R.attr.cropFlipVertically, R.attr.cropGuidelines, R.attr.cropGuidelinesColor, R.attr.cropGuidelinesThickness, R.attr.cropInitialCropWindowPaddingRatio, R.attr.cropMaxCropResultHeightPX, R.attr.cropMaxCropResultWidthPX, R.attr.cropMaxZoom, R.attr.cropMinCropResultHeightPX, R.attr.cropMinCropResultWidthPX, R.attr.cropMinCropWindowHeight, R.attr.cropMinCropWindowWidth, R.attr.cropMultiTouchEnabled, R.attr.cropSaveBitmapToInstanceState, R.attr.cropScaleType, R.attr.cropShape, R.attr.cropShowCropOverlay, R.attr.cropShowProgressBar, R.attr.cropSnapRadius, R.attr.cropTouchRadius};
        public static int CropImageView_cropAspectRatioX = 0;
        public static int CropImageView_cropAspectRatioY = 1;
        public static int CropImageView_cropAutoZoomEnabled = 2;
        public static int CropImageView_cropBackgroundColor = 3;
        public static int CropImageView_cropBorderCornerColor = 4;
        public static int CropImageView_cropBorderCornerLength = 5;
        public static int CropImageView_cropBorderCornerOffset = 6;
        public static int CropImageView_cropBorderCornerThickness = 7;
        public static int CropImageView_cropBorderLineColor = 8;
        public static int CropImageView_cropBorderLineThickness = 9;
        public static int CropImageView_cropFixAspectRatio = 10;
        public static int CropImageView_cropFlipHorizontally = 11;
        public static int CropImageView_cropFlipVertically = 12;
        public static int CropImageView_cropGuidelines = 13;
        public static int CropImageView_cropGuidelinesColor = 14;
        public static int CropImageView_cropGuidelinesThickness = 15;
        public static int CropImageView_cropInitialCropWindowPaddingRatio = 16;
        public static int CropImageView_cropMaxCropResultHeightPX = 17;
        public static int CropImageView_cropMaxCropResultWidthPX = 18;
        public static int CropImageView_cropMaxZoom = 19;
        public static int CropImageView_cropMinCropResultHeightPX = 20;
        public static int CropImageView_cropMinCropResultWidthPX = 21;
        public static int CropImageView_cropMinCropWindowHeight = 22;
        public static int CropImageView_cropMinCropWindowWidth = 23;
        public static int CropImageView_cropMultiTouchEnabled = 24;
        public static int CropImageView_cropSaveBitmapToInstanceState = 25;
        public static int CropImageView_cropScaleType = 26;
        public static int CropImageView_cropShape = 27;
        public static int CropImageView_cropShowCropOverlay = 28;
        public static int CropImageView_cropShowProgressBar = 29;
        public static int CropImageView_cropSnapRadius = 30;
        public static int CropImageView_cropTouchRadius = 31;
        public static int[] FlexboxLayout = {R.attr.alignContent, R.attr.alignItems, R.attr.dividerDrawable, R.attr.dividerDrawableHorizontal, R.attr.dividerDrawableVertical, R.attr.flexDirection, R.attr.flexWrap, R.attr.justifyContent, R.attr.showDivider, R.attr.showDividerHorizontal, R.attr.showDividerVertical};
        public static int FlexboxLayout_alignContent = 0;
        public static int FlexboxLayout_alignItems = 1;
        public static int FlexboxLayout_dividerDrawable = 2;
        public static int FlexboxLayout_dividerDrawableHorizontal = 3;
        public static int FlexboxLayout_dividerDrawableVertical = 4;
        public static int FlexboxLayout_flexDirection = 5;
        public static int FlexboxLayout_flexWrap = 6;
        public static int FlexboxLayout_justifyContent = 7;
        public static int FlexboxLayout_showDivider = 8;
        public static int FlexboxLayout_showDividerHorizontal = 9;
        public static int FlexboxLayout_showDividerVertical = 10;
        public static int[] FlexboxLayout_Layout = {R.attr.layout_alignSelf, R.attr.layout_flexBasisPercent, R.attr.layout_flexGrow, R.attr.layout_flexShrink, R.attr.layout_maxHeight, R.attr.layout_maxWidth, R.attr.layout_minHeight, R.attr.layout_minWidth, R.attr.layout_order, R.attr.layout_wrapBefore};
        public static int FlexboxLayout_Layout_layout_alignSelf = 0;
        public static int FlexboxLayout_Layout_layout_flexBasisPercent = 1;
        public static int FlexboxLayout_Layout_layout_flexGrow = 2;
        public static int FlexboxLayout_Layout_layout_flexShrink = 3;
        public static int FlexboxLayout_Layout_layout_maxHeight = 4;
        public static int FlexboxLayout_Layout_layout_maxWidth = 5;
        public static int FlexboxLayout_Layout_layout_minHeight = 6;
        public static int FlexboxLayout_Layout_layout_minWidth = 7;
        public static int FlexboxLayout_Layout_layout_order = 8;
        public static int FlexboxLayout_Layout_layout_wrapBefore = 9;
        public static int[] FlowLayout = {16842927, R.attr.flChildSpacing, R.attr.flChildSpacingForLastRow, R.attr.flFlow, R.attr.flMaxRows, R.attr.flMinChildSpacing, R.attr.flRowSpacing, R.attr.flRowVerticalGravity, R.attr.flRtl, R.attr.itemSpacing, R.attr.lineSpacing};
        public static int FlowLayout_android_gravity = 0;
        public static int FlowLayout_flChildSpacing = 1;
        public static int FlowLayout_flChildSpacingForLastRow = 2;
        public static int FlowLayout_flFlow = 3;
        public static int FlowLayout_flMaxRows = 4;
        public static int FlowLayout_flMinChildSpacing = 5;
        public static int FlowLayout_flRowSpacing = 6;
        public static int FlowLayout_flRowVerticalGravity = 7;
        public static int FlowLayout_flRtl = 8;
        public static int FlowLayout_itemSpacing = 9;
        public static int FlowLayout_lineSpacing = 10;
        public static int[] LikeButton = {R.attr.anim_scale_factor, R.attr.circle_end_color, R.attr.circle_start_color, R.attr.dots_primary_color, R.attr.dots_secondary_color, R.attr.icon_size, R.attr.icon_type, R.attr.is_enabled, R.attr.like_drawable, R.attr.liked, R.attr.unlike_drawable};
        public static int LikeButton_anim_scale_factor = 0;
        public static int LikeButton_circle_end_color = 1;
        public static int LikeButton_circle_start_color = 2;
        public static int LikeButton_dots_primary_color = 3;
        public static int LikeButton_dots_secondary_color = 4;
        public static int LikeButton_icon_size = 5;
        public static int LikeButton_icon_type = 6;
        public static int LikeButton_is_enabled = 7;
        public static int LikeButton_like_drawable = 8;
        public static int LikeButton_liked = 9;
        public static int LikeButton_unlike_drawable = 10;
        public static int LinePageIndicator_android_background = 0;
        public static int[] LinePageIndicator = {16842964, R.attr.centered, R.attr.gapWidth, R.attr.lineWidth, R.attr.selectedColor, R.attr.strokeWidth, R.attr.unselectedColor};
        public static int LinePageIndicator_centered = 1;
        public static int LinePageIndicator_gapWidth = 2;
        public static int LinePageIndicator_lineWidth = 3;
        public static int LinePageIndicator_selectedColor = 4;
        public static int LinePageIndicator_strokeWidth = 5;
        public static int LinePageIndicator_unselectedColor = 6;
        public static int MyTextView_fontName = 0;
        public static int[] MyTextView = {R.attr.fontName};
        public static int TitlePageIndicator_android_background = 2;
        public static int TitlePageIndicator_android_textColor = 1;
        public static int TitlePageIndicator_android_textSize = 0;
        public static int[] TitlePageIndicator = {16842901, 16842904, 16842964, R.attr.clipPadding, R.attr.footerColor, R.attr.footerIndicatorHeight, R.attr.footerIndicatorStyle, R.attr.footerIndicatorUnderlinePadding, R.attr.footerLineHeight, R.attr.footerPadding, R.attr.linePosition, R.attr.selectedBold, R.attr.selectedColor, R.attr.titlePadding, R.attr.topPadding};
        public static int TitlePageIndicator_clipPadding = 3;
        public static int TitlePageIndicator_footerColor = 4;
        public static int TitlePageIndicator_footerIndicatorHeight = 5;
        public static int TitlePageIndicator_footerIndicatorStyle = 6;
        public static int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;
        public static int TitlePageIndicator_footerLineHeight = 8;
        public static int TitlePageIndicator_footerPadding = 9;
        public static int TitlePageIndicator_linePosition = 10;
        public static int TitlePageIndicator_selectedBold = 11;
        public static int TitlePageIndicator_selectedColor = 12;
        public static int TitlePageIndicator_titlePadding = 13;
        public static int TitlePageIndicator_topPadding = 14;
        public static int UnderlinePageIndicator_android_background = 0;
        public static int[] UnderlinePageIndicator = {16842964, R.attr.fadeDelay, R.attr.fadeLength, R.attr.fades, R.attr.selectedColor};
        public static int UnderlinePageIndicator_fadeDelay = 1;
        public static int UnderlinePageIndicator_fadeLength = 2;
        public static int UnderlinePageIndicator_fades = 3;
        public static int UnderlinePageIndicator_selectedColor = 4;
        public static int[] ViewPagerIndicator = {R.attr.vpiCirclePageIndicatorStyle, R.attr.vpiIconPageIndicatorStyle, R.attr.vpiLinePageIndicatorStyle, R.attr.vpiTabPageIndicatorStyle, R.attr.vpiTitlePageIndicatorStyle, R.attr.vpiUnderlinePageIndicatorStyle};
        public static int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
        public static int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
        public static int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        public static int ZoomageView_zoomage_animateOnReset = 0;
        public static int ZoomageView_zoomage_autoCenter = 1;
        public static int ZoomageView_zoomage_autoResetMode = 2;
        public static int ZoomageView_zoomage_doubleTapToZoom = 3;
        public static int ZoomageView_zoomage_doubleTapToZoomScaleFactor = 4;
        public static int ZoomageView_zoomage_maxScale = 5;
        public static int ZoomageView_zoomage_minScale = 6;
        public static int ZoomageView_zoomage_restrictBounds = 7;
        public static int ZoomageView_zoomage_translatable = 8;
        public static int ZoomageView_zoomage_zoomable = 9;
        public static int[] ZoomageView = {R.attr.zoomage_animateOnReset, R.attr.zoomage_autoCenter, R.attr.zoomage_autoResetMode, R.attr.zoomage_doubleTapToZoom, R.attr.zoomage_doubleTapToZoomScaleFactor, R.attr.zoomage_maxScale, R.attr.zoomage_minScale, R.attr.zoomage_restrictBounds, R.attr.zoomage_translatable, R.attr.zoomage_zoomable};

        private styleable() {
        }
    }

    public static final class xml {
        public static int provider_paths = 2132017154;

        private xml() {
        }
    }

    private R() {
    }
}
