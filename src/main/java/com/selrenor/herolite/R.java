package com.selrenor.herolite;

public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int fade_in2=0x7f040001;
    }
    public static final class array {
        public static final int paddles=0x7f080000;
        public static final int rinks=0x7f080001;
        public static final int pucks=0x7f080002;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int ads=0x7f020000;
        public static final int back_press=0x7f020001;
        public static final int back_sima=0x7f020002;
        public static final int bg=0x7f020003;
        public static final int button_back=0x7f020004;
        public static final int button_easy=0x7f020005;
        public static final int button_exit=0x7f020006;
        public static final int button_hard=0x7f020007;
        public static final int button_insane=0x7f020008;
        public static final int button_kids=0x7f020009;
        public static final int button_medium=0x7f02000a;
        public static final int button_more=0x7f02000b;
        public static final int button_play=0x7f02000c;
        public static final int button_player1=0x7f02000d;
        public static final int button_player2=0x7f02000e;
        public static final int button_settings=0x7f02000f;
        public static final int change_paddle_1=0x7f020010;
        public static final int change_paddle_2=0x7f020011;
        public static final int change_puck=0x7f020012;
        public static final int change_rink=0x7f020013;
        public static final int easy_press=0x7f020014;
        public static final int easy_sima=0x7f020015;
        public static final int exit_press=0x7f020016;
        public static final int exit_sima=0x7f020017;
        public static final int hard_press=0x7f020018;
        public static final int hard_sima=0x7f020019;
        public static final int hero_hockey=0x7f02001a;
        public static final int ic_menu_goto=0x7f02001b;
        public static final int icon=0x7f02001c;
        public static final int icon_big=0x7f02001d;
        public static final int icon_wall=0x7f02001e;
        public static final int insane_press=0x7f02001f;
        public static final int insane_sima=0x7f020020;
        public static final int kids_press=0x7f020021;
        public static final int kids_sima=0x7f020022;
        public static final int medium_press=0x7f020023;
        public static final int medium_sima=0x7f020024;
        public static final int more_press=0x7f020025;
        public static final int more_sima=0x7f020026;
        public static final int nhllogo=0x7f020027;
        public static final int play_press=0x7f020028;
        public static final int play_sima=0x7f020029;
        public static final int player1_press=0x7f02002a;
        public static final int player1_sima=0x7f02002b;
        public static final int player2_press=0x7f02002c;
        public static final int player2_sima=0x7f02002d;
        public static final int promoend=0x7f02002e;
        public static final int promohockey=0x7f02002f;
        public static final int promoworld=0x7f020030;
        public static final int screen=0x7f020031;
        public static final int settings=0x7f020032;
        public static final int settings_press=0x7f020033;
        public static final int settings_sima=0x7f020034;
        public static final int soundsoff=0x7f020035;
        public static final int soundson=0x7f020036;
        public static final int vibrateoff=0x7f020037;
        public static final int vibrateon=0x7f020038;
    }
    public static final class id {
        public static final int layoutdiag=0x7f0a0000;
        public static final int rate2=0x7f0a0001;
        public static final int Button1=0x7f0a0002;
        public static final int Button2=0x7f0a0003;
        public static final int b10=0x7f0a0004;
        public static final int player1=0x7f0a0005;
        public static final int player2=0x7f0a0006;
        public static final int linearLayout1=0x7f0a0007;
        public static final int world=0x7f0a0008;
        public static final int hockey=0x7f0a0009;
        public static final int end=0x7f0a000a;
        public static final int bset=0x7f0a000b;
        public static final int bexit=0x7f0a000d;
        public static final int bmore=0x7f0a000c;
        public static final int beasy=0x7f0a000f;
        public static final int bkids=0x7f0a000e;
        public static final int bmedium=0x7f0a0010;
        public static final int bhard=0x7f0a0011;
        public static final int binsane=0x7f0a0012;
        public static final int bback=0x7f0a0013;
        public static final int spinner1=0x7f0a0014;
        public static final int spinner2=0x7f0a0015;
        public static final int spinner3=0x7f0a0016;
        public static final int spinner4=0x7f0a0017;
        public static final int vibrate=0x7f0a0018;
        public static final int sounds=0x7f0a0019;
        public static final int splash=0x7f0a001a;
        public static final int widget_button=0x7f0a001b;
        public static final int xmllayoutexample_rendersurfaceview=0x7f0a001c;
        public static final int adView=0x7f0a001d;
        public static final int promo=0x7f0a001e;
    }
    public static final class layout {
        public static final int dialog3=0x7f030000;
        public static final int hockeymain=0x7f030001;
        public static final int hockeysingle=0x7f030002;
        public static final int optionsmenu=0x7f030003;
        public static final int splash=0x7f030004;
        public static final int widget=0x7f030005;
        public static final int xmllayoutexample=0x7f030006;
    }
    public static final class menu {
        public static final int menu_main=0x7f090000;
    }
    public static final class raw {
        public static final int back=0x7f060000;
        public static final int click=0x7f060001;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int paddle=0x7f070001;
        public static final int rink=0x7f070002;
        public static final int puck=0x7f070003;
        public static final int bokeh_desc=0x7f070004;
        public static final int bokeh=0x7f070005;
        public static final int edit3=0x7f070006;
    }
    public static final class xml {
        public static final int bokeh=0x7f050000;
        public static final int hello_widget_provider=0x7f050001;
    }
}
