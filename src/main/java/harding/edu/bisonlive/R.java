package harding.edu.bisonlive;

public final class R {
    public static final class array {
        public static final int list_fonts=0x7f050001;
        public static final int list_fontsizes=0x7f050000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int alert_icon=0x7f020000;
        public static final int background=0x7f020001;
        public static final int bottom=0x7f020002;
        public static final int bottomlandscape=0x7f020003;
        public static final int cabevents=0x7f020004;
        public static final int cabevents2=0x7f020005;
        public static final int cabevents_icon=0x7f020006;
        public static final int campusimage=0x7f020007;
        public static final int campusimage1=0x7f020008;
        public static final int campusmap=0x7f020009;
        public static final int campusmap2=0x7f02000a;
        public static final int campusmap_icon=0x7f02000b;
        public static final int events_icon=0x7f02000c;
        public static final int events_icon_push=0x7f02000d;
        public static final int form=0x7f02000e;
        public static final int huinfo=0x7f02000f;
        public static final int huinfo2=0x7f020010;
        public static final int huinfo_icon=0x7f020011;
        public static final int icon=0x7f020012;
        public static final int itembackground=0x7f020013;
        public static final int logout_icon=0x7f020014;
        public static final int logout_icon2=0x7f020015;
        public static final int logout_iconxml=0x7f020016;
        public static final int rssbackground=0x7f020017;
        public static final int settings=0x7f020018;
        public static final int settings2=0x7f020019;
        public static final int settings_icon=0x7f02001a;
        public static final int sport=0x7f02001b;
        public static final int sport2=0x7f02001c;
        public static final int sport_icon=0x7f02001d;
        public static final int thelink=0x7f02001e;
        public static final int thelink2=0x7f02001f;
        public static final int thelink_icon=0x7f020020;
        public static final int top=0x7f020021;
        public static final int topcabevents=0x7f020022;
        public static final int topmap=0x7f020023;
        public static final int toppipeline=0x7f020024;
        public static final int topsports=0x7f020025;
        public static final int topthelink=0x7f020026;
        public static final int tweets_icon=0x7f020027;
        public static final int tweets_icon_push=0x7f020028;
    }
    public static final class id {
        public static final int art=0x7f070017;
        public static final int bottom=0x7f070004;
        public static final int cabevents_id=0x7f07001c;
        public static final int campusmap_id=0x7f07001d;
        public static final int chapel_id=0x7f070012;
        public static final int description=0x7f070008;
        public static final int email=0x7f070024;
        public static final int events_id=0x7f070001;
        public static final int grade_id=0x7f070014;
        public static final int hu_id=0x7f07001b;
        public static final int image=0x7f07000a;
        public static final int imageView1=0x7f070006;
        public static final int imageView2=0x7f070007;
        public static final int item_text_id=0x7f070019;
        public static final int lastName=0x7f070022;
        public static final int lastnametext=0x7f070021;
        public static final int link=0x7f07000b;
        public static final int list=0x7f070003;
        public static final int location=0x7f07000f;
        public static final int logout_id=0x7f070013;
        public static final int map_id=0x7f070005;
        public static final int name=0x7f07000d;
        public static final int pass=0x7f070027;
        public static final int password=0x7f070028;
        public static final int prayer=0x7f070016;
        public static final int pubdate_id=0x7f07000c;
        public static final int result=0x7f070011;
        public static final int search_id=0x7f070015;
        public static final int settings_id=0x7f07001f;
        public static final int sport_info=0x7f07001a;
        public static final int sports_id=0x7f07001e;
        public static final int submit=0x7f070025;
        public static final int textemail=0x7f070023;
        public static final int thelink_id=0x7f070020;
        public static final int time=0x7f07000e;
        public static final int title=0x7f070009;
        public static final int top=0x7f070000;
        public static final int tweets_id=0x7f070002;
        public static final int url=0x7f070010;
        public static final int user=0x7f070018;
        public static final int username=0x7f070026;
    }
    public static final class layout {
        public static final int cabevents=0x7f030000;
        public static final int campusmap=0x7f030001;
        public static final int displaysimplecontent=0x7f030002;
        public static final int displaysportitem=0x7f030003;
        public static final int displaythelinkitem=0x7f030004;
        public static final int facebook=0x7f030005;
        public static final int grades=0x7f030006;
        public static final int huinfo=0x7f030007;
        public static final int list_item=0x7f030008;
        public static final int main=0x7f030009;
        public static final int peoplesearch=0x7f03000a;
        public static final int pipeline=0x7f03000b;
        public static final int rssfeed=0x7f03000c;
        public static final int sports=0x7f03000d;
        public static final int thelink=0x7f03000e;
        public static final int twitter=0x7f03000f;
        public static final int userlogin=0x7f030010;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int font_string=0x7f060002;
        public static final int fontsize_string=0x7f060001;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
