package com.lorlerex.paypal;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int bounce=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int TextHeader=0x7f070001;
        public static final int TextNormal=0x7f070002;
        public static final int background=0x7f070000;
    }
    public static final class drawable {
        public static final int animation_label=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int co_en_en_orange_295x43_n=0x7f020002;
        public static final int co_en_en_orange_295x43_p=0x7f020003;
        public static final int co_en_orange_195x37=0x7f020004;
        public static final int co_en_orange_195x37_n=0x7f020005;
        public static final int co_en_orange_195x37_p=0x7f020006;
        public static final int co_en_orange_295x43=0x7f020007;
        public static final int crash1=0x7f020008;
        public static final int crash2=0x7f020009;
        public static final int dance_label=0x7f02000a;
        public static final int electro_bg=0x7f02000b;
        public static final int electro_crash1=0x7f02000c;
        public static final int electro_crash2=0x7f02000d;
        public static final int electro_hi_hat1=0x7f02000e;
        public static final int electro_hi_hat2=0x7f02000f;
        public static final int electro_hi_tom1=0x7f020010;
        public static final int electro_hi_tom2=0x7f020011;
        public static final int electro_kick=0x7f020012;
        public static final int electro_label=0x7f020013;
        public static final int electro_low_tom1=0x7f020014;
        public static final int electro_low_tom2=0x7f020015;
        public static final int electro_mid_tom1=0x7f020016;
        public static final int electro_mid_tom2=0x7f020017;
        public static final int electro_pedal1=0x7f020018;
        public static final int electro_pedal2=0x7f020019;
        public static final int electro_ride1=0x7f02001a;
        public static final int electro_ride2=0x7f02001b;
        public static final int electro_snare1=0x7f02001c;
        public static final int electro_snare2=0x7f02001d;
        public static final int funk_label=0x7f02001e;
        public static final int hi_hat1=0x7f02001f;
        public static final int hi_hat2=0x7f020020;
        public static final int hi_tom1=0x7f020021;
        public static final int hi_tom2=0x7f020022;
        public static final int ic_launcher=0x7f020023;
        public static final int icon=0x7f020024;
        public static final int jazz_bg=0x7f020025;
        public static final int jazz_crash1=0x7f020026;
        public static final int jazz_crash2=0x7f020027;
        public static final int jazz_hi_hat1=0x7f020028;
        public static final int jazz_hi_hat2=0x7f020029;
        public static final int jazz_hi_tom1=0x7f02002a;
        public static final int jazz_hi_tom2=0x7f02002b;
        public static final int jazz_kick=0x7f02002c;
        public static final int jazz_label=0x7f02002d;
        public static final int jazz_low_tom1=0x7f02002e;
        public static final int jazz_low_tom2=0x7f02002f;
        public static final int jazz_pedal1=0x7f020030;
        public static final int jazz_pedal2=0x7f020031;
        public static final int jazz_ride1=0x7f020032;
        public static final int jazz_ride2=0x7f020033;
        public static final int jazz_snare1=0x7f020034;
        public static final int jazz_snare2=0x7f020035;
        public static final int kick=0x7f020036;
        public static final int line_pattern=0x7f020037;
        public static final int low_tom1=0x7f020038;
        public static final int low_tom2=0x7f020039;
        public static final int mid_tom1=0x7f02003a;
        public static final int mid_tom2=0x7f02003b;
        public static final int off_label=0x7f02003c;
        public static final int on_label=0x7f02003d;
        public static final int open_amplifier=0x7f02003e;
        public static final int panel=0x7f02003f;
        public static final int paypal_button=0x7f020040;
        public static final int paypal_co_en_en_orange_295x43_n=0x7f020041;
        public static final int paypal_co_en_en_orange_295x43_p=0x7f020042;
        public static final int paypal_co_en_orange_195x37_n=0x7f020043;
        public static final int paypal_co_en_orange_195x37_p=0x7f020044;
        public static final int pedal1=0x7f020045;
        public static final int pedal2=0x7f020046;
        public static final int purchase=0x7f020047;
        public static final int radio=0x7f020048;
        public static final int ride1=0x7f020049;
        public static final int ride2=0x7f02004a;
        public static final int right_crash1=0x7f02004b;
        public static final int right_crash2=0x7f02004c;
        public static final int rock_label=0x7f02004d;
        public static final int row_pattern=0x7f02004e;
        public static final int settings_button=0x7f02004f;
        public static final int snare1=0x7f020050;
        public static final int snare2=0x7f020051;
        public static final int splash=0x7f020052;
        public static final int theme_label=0x7f020053;
        public static final int wac_button=0x7f020054;
        public static final int wac_pay_by_mobile_icon_150w_x_60h_px=0x7f020055;
    }
    public static final class id {
        public static final int back=0x7f09001c;
        public static final int back_button=0x7f09000e;
        public static final int buying_cancel=0x7f090008;
        public static final int buying_item_subtitle=0x7f090001;
        public static final int buying_item_title=0x7f090000;
        public static final int dance=0x7f090016;
        public static final int electro=0x7f090017;
        public static final int funk=0x7f090015;
        public static final int game_view=0x7f090010;
        public static final int initial_wac_screen=0x7f09000b;
        public static final int item_button=0x7f09000a;
        public static final int item_label=0x7f090009;
        public static final int items_container=0x7f09000d;
        public static final int items_title=0x7f09000c;
        public static final int jazz=0x7f090014;
        public static final int line_paypal=0x7f090005;
        public static final int line_wac=0x7f090002;
        public static final int market_button=0x7f090012;
        public static final int off=0x7f09001a;
        public static final int on=0x7f090019;
        public static final int operator_dialog_view=0x7f090011;
        public static final int paypal_button=0x7f090007;
        public static final int paypal_price=0x7f090006;
        public static final int radio_animation=0x7f09001b;
        public static final int radio_theme=0x7f090018;
        public static final int rock=0x7f090013;
        public static final int splash=0x7f09000f;
        public static final int transaction_dialog_layout=0x7f09001d;
        public static final int transaction_dialog_webview=0x7f09001e;
        public static final int wac_button=0x7f090004;
        public static final int wac_price=0x7f090003;
        public static final int wac_textview=0x7f09001f;
    }
    public static final class layout {
        public static final int buy_screen=0x7f030000;
        public static final int item=0x7f030001;
        public static final int items_list=0x7f030002;
        public static final int main=0x7f030003;
        public static final int operator_dialog=0x7f030004;
        public static final int settings=0x7f030005;
        public static final int transaction_dialog=0x7f030006;
        public static final int wac_store=0x7f030007;
    }
    public static final class raw {
        public static final int bass=0x7f050000;
        public static final int crash_1=0x7f050001;
        public static final int crash_2=0x7f050002;
        public static final int dance_bass=0x7f050003;
        public static final int dance_crash_2=0x7f050004;
        public static final int dance_hihat=0x7f050005;
        public static final int dance_ride=0x7f050006;
        public static final int dance_snare=0x7f050007;
        public static final int dance_tom_hi=0x7f050008;
        public static final int dance_tom_low=0x7f050009;
        public static final int dance_tom_mid=0x7f05000a;
        public static final int drumset=0x7f05000b;
        public static final int electro_bass=0x7f05000c;
        public static final int electro_crash_1=0x7f05000d;
        public static final int electro_hihat=0x7f05000e;
        public static final int electro_ride=0x7f05000f;
        public static final int electro_snare=0x7f050010;
        public static final int electro_tom_hi=0x7f050011;
        public static final int electro_tom_low=0x7f050012;
        public static final int electro_tom_mid=0x7f050013;
        public static final int funk_bass=0x7f050014;
        public static final int funk_crash_1=0x7f050015;
        public static final int funk_crash_2=0x7f050016;
        public static final int funk_hihat=0x7f050017;
        public static final int funk_ride=0x7f050018;
        public static final int funk_snare=0x7f050019;
        public static final int funk_tom_hi=0x7f05001a;
        public static final int funk_tom_low=0x7f05001b;
        public static final int funk_tom_mid=0x7f05001c;
        public static final int hihat=0x7f05001d;
        public static final int jazz_bass=0x7f05001e;
        public static final int jazz_crash_1=0x7f05001f;
        public static final int jazz_hihat=0x7f050020;
        public static final int jazz_ride=0x7f050021;
        public static final int jazz_snare=0x7f050022;
        public static final int jazz_tom_hi=0x7f050023;
        public static final int jazz_tom_low=0x7f050024;
        public static final int ride=0x7f050025;
        public static final int snare=0x7f050026;
        public static final int splash=0x7f050027;
        public static final int tom_hi=0x7f050028;
        public static final int tom_low=0x7f050029;
        public static final int tom_mid=0x7f05002a;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int attention=0x7f060008;
        public static final int config_api_key=0x7f060011;
        public static final int config_application_id=0x7f060010;
        public static final int config_developer_name=0x7f06000f;
        public static final int config_endpoint=0x7f06000d;
        public static final int config_napi_title=0x7f06000b;
        public static final int config_redirect_uri=0x7f06000e;
        public static final int config_shared_secret=0x7f060012;
        public static final int error_chargableamount=0x7f060005;
        public static final int error_generic=0x7f060006;
        public static final int error_insufficient=0x7f060004;
        public static final int error_mobilenumber=0x7f060003;
        public static final int general_error=0x7f060002;
        public static final int hello=0x7f060000;
        public static final int info=0x7f060009;
        public static final int item_sucessfully=0x7f06000a;
        public static final int paypal_id=0x7f06000c;
        public static final int price=0x7f060007;
        public static final int product_item_all=0x7f060013;
        public static final int product_item_dance=0x7f060016;
        public static final int product_item_electro=0x7f060017;
        public static final int product_item_funk=0x7f060015;
        public static final int product_item_jazz=0x7f060014;
    }
    public static final class style {
        public static final int BuyButtons=0x7f080002;
        public static final int BuyLabels=0x7f080001;
        public static final int BuyRowLayout=0x7f080000;
    }
}
