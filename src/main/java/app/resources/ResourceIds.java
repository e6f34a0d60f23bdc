package app.resources;

// Holds nested groups of numeric resource identifier constants.
public final class ResourceIds {

    /**
     * Together with the final class, this private constructor keeps anything outside the class
     * from creating or subclassing ResourceIds. The class is only a namespace for the nested
     * holders.
     */
    private ResourceIds() {
    }

    /**
     * Every value in this group starts with 0x7F01, and each name's suffix is its value in hex.
     * For example, ID_7F010000 is 0x7F010000, which is 2130771968. Every field here has a literal
     * initializer, so each is a compile-time constant. javac copies such values into each class
     * that reads them, so changing a number here only takes effect once those classes are
     * recompiled. All values stay below 0x80000000, so they remain positive as int. A first byte
     * of 0x80 or higher would make them negative.
     */
    public static final class AttrIds {
        /**
         * Values rise by one per line until a skipped suffix. Keep a new constant in ascending
         * order and make its name match its hex value, so the name can be checked against the
         * number.
         */
        public static final int ID_7F010000 = 2130771968;
        public static final int ID_7F010001 = 2130771969;
        public static final int ID_7F010002 = 2130771970;
        public static final int ID_7F010003 = 2130771971;
        public static final int ID_7F010004 = 2130771972;
        public static final int ID_7F010005 = 2130771973;
        public static final int ID_7F010006 = 2130771974;
        public static final int ID_7F010007 = 2130771975;
        public static final int ID_7F010008 = 2130771976;
        public static final int ID_7F010009 = 2130771977;
        public static final int ID_7F01000A = 2130771978;
        public static final int ID_7F01000B = 2130771979;
        public static final int ID_7F01000C = 2130771980;
        public static final int ID_7F01000D = 2130771981;
        public static final int ID_7F01000E = 2130771982;
        public static final int ID_7F01000F = 2130771983;
        public static final int ID_7F010010 = 2130771984;
        public static final int ID_7F010011 = 2130771985;
        public static final int ID_7F010012 = 2130771986;
        public static final int ID_7F010013 = 2130771987;
        public static final int ID_7F010014 = 2130771988;
        public static final int ID_7F010015 = 2130771989;
        public static final int ID_7F010016 = 2130771990;
        public static final int ID_7F010017 = 2130771991;
        /**
         * The suffixes skip 0x18 here, so this value is 2130771968 + 25, not 2130771968 + 24.
         * Offsets from ID_7F010000 cannot be assumed to match line positions.
         */
        public static final int ID_7F010019 = 2130771993;
        public static final int ID_7F01001A = 2130771994;
        public static final int ID_7F01001B = 2130771995;
        public static final int ID_7F01001C = 2130771996;
        /**
         * The suffixes skip 0x1D through 0x20. No constant in this class has those values.
         */
        public static final int ID_7F010021 = 2130772001;
        public static final int ID_7F010022 = 2130772002;
        public static final int ID_7F010023 = 2130772003;

        private AttrIds() {
        }
    }

    /**
     * Every value in this group starts with 0x7F02. For example, ID_7F020000 is 0x7F020000, which
     * is 2130837504. Only the fields with a literal here are compile-time constants. The blank
     * ones get their values in the static block below.
     */
    public static final class DrawableIds {
        public static final int ID_7F020000 = 2130837504;
        /**
         * A blank final like this is not a constant variable. It cannot be a switch case label or
         * an annotation element, and reading it triggers initialization of DrawableIds at run
         * time. Callers read the current value instead of a copy inlined at their compile time.
         */
        public static final int ID_7F020001;
        public static final int ID_7F020002;
        /**
         * The suffixes jump from 0x02 to 0x18. 0x7F020018 is 2130837504 + 24, which is 2130837528.
         */
        public static final int ID_7F020018;
        public static final int ID_7F020019;
        public static final int ID_7F02001A;
        public static final int ID_7F02001B;
        public static final int ID_7F02001C = 2130837532;
        public static final int ID_7F02001D = 2130837533;
        public static final int ID_7F02001E = 2130837534;
        public static final int ID_7F02001F = 2130837535;
        public static final int ID_7F020020;
        public static final int ID_7F020021;
        public static final int ID_7F020022;
        public static final int ID_7F020023;
        public static final int ID_7F020024 = 2130837540;
        public static final int ID_7F020025 = 2130837541;
        public static final int ID_7F020026 = 2130837542;
        public static final int ID_7F020027;
        public static final int ID_7F020028;

        static {
            // Each blank final above must be assigned exactly once in this block, or the class
            // does not compile. The literal-initialized fields are already set before this block
            // runs. The blank ones read as 0 if another class reaches them during a circular
            // class-initialization chain before this block finishes. The values follow the same
            // hex naming, e.g. 0x7F020027 is 2130837504 + 39, which is 2130837543.
            ID_7F020001 = 2130837505;
            ID_7F020002 = 2130837506;
            ID_7F020018 = 2130837528;
            ID_7F020019 = 2130837529;
            ID_7F02001A = 2130837530;
            ID_7F02001B = 2130837531;
            ID_7F020020 = 2130837536;
            ID_7F020021 = 2130837537;
            ID_7F020022 = 2130837538;
            ID_7F020023 = 2130837539;
            ID_7F020027 = 2130837543;
            ID_7F020028 = 2130837544;
        }

        /**
         * The constructor is private so the holder cannot be instantiated from outside.
         */
        private DrawableIds() {
        }
    }

    // Constants declared without a value here are assigned in the static initializer.
    public static final class ValueIds {
        /**
         * Every value in this group starts with 0x7F04. For example, ID_7F040000 is 0x7F040000,
         * which is 2130968576. Literal and blank fields are interleaved in one ascending order of
         * value. A new field belongs at its numeric place whichever form it takes.
         */
        public static final int ID_7F040000 = 2130968576;
        public static final int ID_7F040001 = 2130968577;
        public static final int ID_7F040002 = 2130968578;
        public static final int ID_7F040003 = 2130968579;
        public static final int ID_7F04001A = 2130968602;
        public static final int ID_7F04001B = 2130968603;
        public static final int ID_7F04001C = 2130968604;
        public static final int ID_7F04001D = 2130968605;
        public static final int ID_7F04001E = 2130968606;
        public static final int ID_7F04001F = 2130968607;
        public static final int ID_7F040020 = 2130968608;
        public static final int ID_7F040021 = 2130968609;
        public static final int ID_7F040023 = 2130968611;
        public static final int ID_7F040029 = 2130968617;
        public static final int ID_7F04002A = 2130968618;
        /**
         * This field is not a compile-time constant. It cannot be a switch case label or
         * annotation element, and callers read it at run time.
         */
        public static final int ID_7F04002B;
        public static final int ID_7F04002C = 2130968620;
        public static final int ID_7F04002D = 2130968621;
        public static final int ID_7F04002E = 2130968622;
        public static final int ID_7F04002F = 2130968623;
        public static final int ID_7F040030 = 2130968624;
        public static final int ID_7F040031 = 2130968625;
        public static final int ID_7F040033 = 2130968627;
        /**
         * An ID_AFTER_ name holds the value one above the constant it names. Here that is
         * 0x7F040034, which is 2130968627 + 1 = 2130968628. Nothing in this class has 0x7F040035,
         * and the next value is 0x7F040036.
         */
        public static final int ID_AFTER_7F040033;
        public static final int ID_7F040036 = 2130968630;
        public static final int ID_7F040037 = 2130968631;
        public static final int ID_7F04003A = 2130968634;
        public static final int ID_7F04003C = 2130968636;
        public static final int ID_7F04003D = 2130968637;
        public static final int ID_7F04003E;
        public static final int ID_7F04003F = 2130968639;
        public static final int ID_7F040040 = 2130968640;
        public static final int ID_7F040041 = 2130968641;
        public static final int ID_7F040042 = 2130968642;
        public static final int ID_7F04005D = 2130968669;
        public static final int ID_7F04005E = 2130968670;
        public static final int ID_7F04005F = 2130968671;
        public static final int ID_7F040060 = 2130968672;
        public static final int ID_7F040061 = 2130968673;
        public static final int ID_7F040062 = 2130968674;
        public static final int ID_7F040063 = 2130968675;
        public static final int ID_7F040064 = 2130968676;
        public static final int ID_7F040065 = 2130968677;
        public static final int ID_7F040066 = 2130968678;
        public static final int ID_7F040067 = 2130968679;
        public static final int ID_7F040068;
        public static final int ID_7F040069;
        public static final int ID_7F04006A;
        public static final int ID_7F04006B;
        public static final int ID_7F04006C = 2130968684;
        public static final int ID_7F04006D = 2130968685;
        public static final int ID_7F04006E = 2130968686;
        public static final int ID_7F04006F = 2130968687;
        public static final int ID_7F040070 = 2130968688;
        public static final int ID_7F040071 = 2130968689;
        public static final int ID_7F040072 = 2130968690;
        public static final int ID_7F040073 = 2130968691;
        public static final int ID_7F040074 = 2130968692;
        public static final int ID_7F040075 = 2130968693;
        public static final int ID_7F040076 = 2130968694;
        public static final int ID_7F040077 = 2130968695;
        public static final int ID_7F040084 = 2130968708;
        public static final int ID_7F040085 = 2130968709;
        public static final int ID_7F040086 = 2130968710;
        public static final int ID_7F0400CE = 2130968782;
        public static final int ID_7F0400CF = 2130968783;
        public static final int ID_7F0400D0 = 2130968784;
        public static final int ID_7F0400D1 = 2130968785;
        public static final int ID_7F0400D2 = 2130968786;
        public static final int ID_7F0400D3 = 2130968787;
        public static final int ID_7F0400D4 = 2130968788;
        public static final int ID_7F0400D5 = 2130968789;
        public static final int ID_7F0400D6 = 2130968790;
        public static final int ID_7F0400D7 = 2130968791;
        public static final int ID_7F0400D8;
        public static final int ID_7F0400D9 = 2130968793;
        public static final int ID_7F0400DA = 2130968794;
        public static final int ID_7F0400DB = 2130968795;
        public static final int ID_7F0400DC = 2130968796;
        public static final int ID_7F0400DD = 2130968797;
        public static final int ID_7F0400DE = 2130968798;
        public static final int ID_7F0400DF = 2130968799;
        public static final int ID_7F0400E0 = 2130968800;
        public static final int ID_7F0400E1 = 2130968801;
        public static final int ID_7F0400E2 = 2130968802;
        public static final int ID_7F0400E3;
        public static final int ID_7F0400E4 = 2130968804;
        public static final int ID_7F0400E5 = 2130968805;
        public static final int ID_7F0400E6 = 2130968806;
        public static final int ID_7F0400E7;
        public static final int ID_7F0400E8 = 2130968808;
        public static final int ID_7F0400EA = 2130968810;
        /**
         * This field is one above 0x7F0400EA, so it holds 0x7F0400EB, which is 2130968811. The
         * next declared value jumps to 0x7F0400F0.
         */
        public static final int ID_AFTER_7F0400EA;
        public static final int ID_7F0400F0 = 2130968816;
        /**
         * The BEFORE names count down from the constant they name. SECOND is 0x7F040108
         * (2130968840) and FIRST is 0x7F040109 (2130968841). Ascending order puts SECOND ahead of
         * FIRST.
         */
        public static final int ID_SECOND_BEFORE_7F04010A;
        public static final int ID_FIRST_BEFORE_7F04010A;
        public static final int ID_7F04010A = 2130968842;
        public static final int ID_7F04010B = 2130968843;
        public static final int ID_7F04010C;
        public static final int ID_7F04010D = 2130968845;
        public static final int ID_7F04010E = 2130968846;
        public static final int ID_7F04010F = 2130968847;
        public static final int ID_7F040110 = 2130968848;
        public static final int ID_7F040111;
        public static final int ID_7F040112;
        public static final int ID_7F040113 = 2130968851;
        public static final int ID_7F040114 = 2130968852;
        /**
         * This field is one above 0x7F040114, so it holds 0x7F040115, which is 2130968853. Nothing
         * here has 0x7F040116.
         */
        public static final int ID_AFTER_7F040114;
        public static final int ID_7F040117 = 2130968855;
        public static final int ID_7F040118 = 2130968856;
        public static final int ID_7F040119;
        public static final int ID_7F04011A = 2130968858;
        public static final int ID_7F04011D = 2130968861;
        public static final int ID_7F04011E = 2130968862;
        public static final int ID_7F04011F = 2130968863;
        public static final int ID_7F040120 = 2130968864;
        public static final int ID_7F040121 = 2130968865;
        public static final int ID_7F040123 = 2130968867;
        public static final int ID_7F040124 = 2130968868;
        public static final int ID_7F040125 = 2130968869;
        public static final int ID_7F040126 = 2130968870;
        public static final int ID_7F040127 = 2130968871;
        public static final int ID_7F040128 = 2130968872;
        public static final int ID_7F040129 = 2130968873;
        public static final int ID_7F040141 = 2130968897;
        public static final int ID_7F040142 = 2130968898;
        public static final int ID_7F040143 = 2130968899;
        public static final int ID_7F040144 = 2130968900;
        public static final int ID_7F040145 = 2130968901;
        public static final int ID_7F040146 = 2130968902;
        public static final int ID_7F040147 = 2130968903;
        public static final int ID_7F040148 = 2130968904;
        public static final int ID_7F040149 = 2130968905;
        public static final int ID_7F04014B = 2130968907;
        public static final int ID_7F04014C = 2130968908;
        public static final int ID_7F04014D = 2130968909;
        public static final int ID_7F04014E = 2130968910;
        public static final int ID_7F04014F = 2130968911;
        public static final int ID_7F040150 = 2130968912;
        public static final int ID_7F040151 = 2130968913;
        public static final int ID_7F040152 = 2130968914;
        public static final int ID_7F040153 = 2130968915;
        public static final int ID_7F040154 = 2130968916;
        public static final int ID_7F040155 = 2130968917;
        public static final int ID_7F040159 = 2130968921;
        public static final int ID_7F04015A = 2130968922;
        public static final int ID_7F04015B = 2130968923;
        public static final int ID_7F04015C = 2130968924;
        public static final int ID_7F04015F = 2130968927;
        public static final int ID_7F040160 = 2130968928;
        public static final int ID_7F040166 = 2130968934;
        public static final int ID_7F040168 = 2130968936;
        public static final int ID_7F040169 = 2130968937;
        public static final int ID_7F04016A = 2130968938;
        public static final int ID_7F040191 = 2130968977;
        public static final int ID_7F040192 = 2130968978;
        public static final int ID_7F040193 = 2130968979;
        public static final int ID_7F040194 = 2130968980;
        public static final int ID_7F040195 = 2130968981;
        public static final int ID_7F040196;
        public static final int ID_7F040197 = 2130968983;
        public static final int ID_7F040198;
        public static final int ID_7F040199;
        public static final int ID_7F04019A;
        public static final int ID_7F04019B = 2130968987;
        public static final int ID_7F04019C = 2130968988;
        public static final int ID_7F04019D = 2130968989;
        public static final int ID_7F04019E = 2130968990;
        public static final int ID_7F04019F = 2130968991;
        public static final int ID_7F0401A0 = 2130968992;
        public static final int ID_7F0401A1 = 2130968993;
        public static final int ID_7F0401A2 = 2130968994;
        public static final int ID_7F0401A3 = 2130968995;
        public static final int ID_7F0401A4 = 2130968996;
        public static final int ID_7F0401A5 = 2130968997;
        public static final int ID_7F0401A6 = 2130968998;
        public static final int ID_7F0401A7 = 2130968999;
        public static final int ID_7F0401A8 = 2130969000;
        public static final int ID_7F0401AA = 2130969002;
        public static final int ID_7F0401AB = 2130969003;
        public static final int ID_7F0401AC = 2130969004;
        public static final int ID_7F0401AD = 2130969005;
        public static final int ID_7F0401AE = 2130969006;
        public static final int ID_7F0401AF = 2130969007;
        public static final int ID_7F0401CB = 2130969035;
        public static final int ID_7F0401CC = 2130969036;
        public static final int ID_7F0401CD = 2130969037;
        public static final int ID_7F0401CE = 2130969038;
        public static final int ID_7F0401CF = 2130969039;
        public static final int ID_7F0401D0 = 2130969040;
        public static final int ID_7F0401D1 = 2130969041;
        public static final int ID_7F0401D2 = 2130969042;
        public static final int ID_7F0401D3 = 2130969043;
        public static final int ID_7F0401D4 = 2130969044;
        public static final int ID_7F0401D5 = 2130969045;
        public static final int ID_7F0401D6 = 2130969046;
        public static final int ID_7F0401D7 = 2130969047;
        public static final int ID_7F0401D8 = 2130969048;
        public static final int ID_7F0401D9 = 2130969049;
        public static final int ID_7F0401DA = 2130969050;
        public static final int ID_7F0401DB = 2130969051;
        public static final int ID_7F0401DC = 2130969052;
        public static final int ID_7F0401DD = 2130969053;
        public static final int ID_7F0401E2 = 2130969058;
        public static final int ID_7F0401E3 = 2130969059;
        public static final int ID_7F0401E4 = 2130969060;
        public static final int ID_7F0401E5 = 2130969061;
        public static final int ID_7F0401E6 = 2130969062;
        public static final int ID_7F0401E7 = 2130969063;
        public static final int ID_7F0401E8 = 2130969064;
        public static final int ID_7F0401E9 = 2130969065;
        public static final int ID_7F0401EA = 2130969066;
        public static final int ID_7F0401EB = 2130969067;
        public static final int ID_7F0401EC = 2130969068;
        public static final int ID_7F04023B = 2130969147;
        public static final int ID_7F04023D = 2130969149;
        public static final int ID_7F04023E = 2130969150;
        public static final int ID_7F04023F = 2130969151;
        public static final int ID_7F040240 = 2130969152;
        public static final int ID_7F040241 = 2130969153;
        public static final int ID_7F040242 = 2130969154;
        public static final int ID_7F040243 = 2130969155;
        public static final int ID_7F040244 = 2130969156;
        public static final int ID_7F040245 = 2130969157;
        public static final int ID_7F040246 = 2130969158;
        public static final int ID_7F040247 = 2130969159;
        public static final int ID_7F04024A = 2130969162;
        public static final int ID_7F040251 = 2130969169;
        public static final int ID_7F040252 = 2130969170;
        public static final int ID_7F040253 = 2130969171;
        public static final int ID_7F040254 = 2130969172;
        public static final int ID_7F040255 = 2130969173;
        public static final int ID_7F040256 = 2130969174;
        public static final int ID_7F040257 = 2130969175;
        public static final int ID_7F04025A = 2130969178;
        public static final int ID_7F04025B = 2130969179;
        public static final int ID_7F04025D = 2130969181;
        public static final int ID_7F04025E;
        public static final int ID_7F04025F = 2130969183;
        public static final int ID_7F040260 = 2130969184;
        public static final int ID_7F040261 = 2130969185;
        public static final int ID_7F040262 = 2130969186;
        public static final int ID_7F040263 = 2130969187;
        public static final int ID_7F040264 = 2130969188;
        public static final int ID_7F04027D = 2130969213;
        public static final int ID_7F04027E = 2130969214;
        public static final int ID_7F04028A = 2130969226;
        public static final int ID_7F04028B = 2130969227;
        public static final int ID_7F04028C = 2130969228;
        public static final int ID_7F04028D = 2130969229;
        public static final int ID_7F04028E = 2130969230;
        public static final int ID_7F04028F = 2130969231;
        public static final int ID_7F040290 = 2130969232;
        public static final int ID_7F040291 = 2130969233;
        public static final int ID_7F040292 = 2130969234;
        public static final int ID_7F040293 = 2130969235;
        public static final int ID_7F040294 = 2130969236;
        public static final int ID_7F040295 = 2130969237;
        public static final int ID_7F040296 = 2130969238;
        public static final int ID_7F040297 = 2130969239;
        public static final int ID_7F040298 = 2130969240;
        public static final int ID_7F040299 = 2130969241;
        public static final int ID_7F04029A = 2130969242;
        public static final int ID_7F04029B = 2130969243;
        public static final int ID_7F04029C = 2130969244;
        public static final int ID_7F04029D = 2130969245;
        public static final int ID_7F04029E = 2130969246;
        public static final int ID_7F04029F = 2130969247;
        public static final int ID_7F0402A0 = 2130969248;
        public static final int ID_7F0402A1 = 2130969249;
        public static final int ID_7F0402A2 = 2130969250;
        public static final int ID_7F0402A3 = 2130969251;
        public static final int ID_7F0402A4 = 2130969252;
        public static final int ID_7F0402A5 = 2130969253;
        public static final int ID_7F0402BC = 2130969276;
        public static final int ID_7F0402BD = 2130969277;
        public static final int ID_7F0402BE = 2130969278;
        public static final int ID_7F0402BF = 2130969279;
        public static final int ID_7F0402C0 = 2130969280;
        public static final int ID_7F0402C1 = 2130969281;
        public static final int ID_7F0402C2 = 2130969282;
        public static final int ID_7F0402C3 = 2130969283;
        public static final int ID_7F0402C4 = 2130969284;
        public static final int ID_7F0402C5 = 2130969285;
        public static final int ID_7F0402C6 = 2130969286;
        public static final int ID_7F0402C7 = 2130969287;
        public static final int ID_7F0402C8 = 2130969288;
        public static final int ID_7F0402C9 = 2130969289;
        public static final int ID_7F0402CB = 2130969291;
        public static final int ID_7F0402CC = 2130969292;
        public static final int ID_7F0402D1 = 2130969297;
        public static final int ID_7F0402D2 = 2130969298;
        public static final int ID_7F0402D3 = 2130969299;
        public static final int ID_7F0402D4 = 2130969300;
        public static final int ID_7F0402D5 = 2130969301;
        public static final int ID_7F0402D6;
        public static final int ID_7F0402D7 = 2130969303;
        public static final int ID_7F0402D8 = 2130969304;
        public static final int ID_7F0402D9 = 2130969305;
        public static final int ID_7F0402DA = 2130969306;
        public static final int ID_7F0402DB = 2130969307;
        public static final int ID_7F0402DC = 2130969308;
        public static final int ID_7F0402DD = 2130969309;
        public static final int ID_7F0402DE = 2130969310;
        public static final int ID_7F040307 = 2130969351;
        public static final int ID_7F040308 = 2130969352;
        public static final int ID_7F040309 = 2130969353;
        public static final int ID_7F04030A = 2130969354;
        public static final int ID_7F04030B = 2130969355;
        public static final int ID_7F04030C = 2130969356;
        public static final int ID_7F04030D;
        public static final int ID_7F04030E;
        public static final int ID_7F04030F = 2130969359;
        public static final int ID_7F040310;
        public static final int ID_7F040311 = 2130969361;
        public static final int ID_7F040312;
        public static final int ID_7F040313;
        public static final int ID_7F040314;
        public static final int ID_7F040315;
        public static final int ID_7F040316 = 2130969366;
        public static final int ID_7F040317 = 2130969367;
        public static final int ID_7F040318 = 2130969368;
        public static final int ID_7F040319 = 2130969369;
        public static final int ID_7F04031A = 2130969370;
        public static final int ID_7F04031B = 2130969371;
        public static final int ID_7F04031C = 2130969372;
        public static final int ID_7F04031D = 2130969373;
        public static final int ID_7F04031E = 2130969374;
        public static final int ID_7F04031F = 2130969375;
        public static final int ID_7F040330 = 2130969392;
        public static final int ID_7F040331 = 2130969393;
        public static final int ID_7F040334 = 2130969396;
        public static final int ID_7F040335 = 2130969397;
        public static final int ID_7F040336 = 2130969398;
        public static final int ID_7F04034D = 2130969421;
        public static final int ID_7F04034E = 2130969422;
        public static final int ID_7F04034F = 2130969423;
        public static final int ID_7F040350 = 2130969424;
        public static final int ID_7F040351 = 2130969425;
        public static final int ID_7F040352 = 2130969426;
        public static final int ID_7F040353 = 2130969427;
        public static final int ID_7F040361 = 2130969441;
        public static final int ID_7F040362 = 2130969442;
        public static final int ID_7F040363 = 2130969443;
        public static final int ID_7F040364 = 2130969444;
        public static final int ID_7F040365 = 2130969445;
        public static final int ID_7F040366;
        public static final int ID_7F040367;
        public static final int ID_7F040368 = 2130969448;
        public static final int ID_7F040369;
        public static final int ID_7F04036A = 2130969450;
        public static final int ID_7F04036D = 2130969453;
        public static final int ID_7F04036E = 2130969454;
        public static final int ID_7F04036F = 2130969455;
        public static final int ID_7F040370 = 2130969456;
        public static final int ID_7F040371 = 2130969457;
        public static final int ID_7F040372 = 2130969458;
        public static final int ID_7F040373 = 2130969459;
        public static final int ID_7F04037D = 2130969469;
        public static final int ID_7F04037E = 2130969470;
        public static final int ID_7F040382 = 2130969474;
        public static final int ID_7F040383 = 2130969475;
        public static final int ID_7F040384 = 2130969476;
        public static final int ID_7F040385 = 2130969477;
        public static final int ID_7F0403A3 = 2130969507;
        public static final int ID_7F0403BE = 2130969534;
        public static final int ID_7F0403BF = 2130969535;
        public static final int ID_7F0403C0 = 2130969536;
        public static final int ID_7F0403C1 = 2130969537;
        public static final int ID_7F0403C2 = 2130969538;
        public static final int ID_7F0403C3 = 2130969539;
        public static final int ID_7F0403C4 = 2130969540;
        public static final int ID_7F0403C5 = 2130969541;
        public static final int ID_7F0403C6 = 2130969542;
        public static final int ID_7F0403C7 = 2130969543;
        public static final int ID_7F0403C8 = 2130969544;
        public static final int ID_7F0403CA = 2130969546;
        public static final int ID_7F0403CB = 2130969547;
        public static final int ID_7F0403CC;
        public static final int ID_7F0403CD = 2130969549;
        public static final int ID_7F0403CE = 2130969550;
        public static final int ID_7F0403CF = 2130969551;
        public static final int ID_7F0403D0 = 2130969552;
        public static final int ID_7F0403D1 = 2130969553;
        public static final int ID_7F0403D2 = 2130969554;
        public static final int ID_7F0403D3 = 2130969555;
        public static final int ID_7F0403D4 = 2130969556;
        public static final int ID_7F0403D5 = 2130969557;
        public static final int ID_7F0403DE = 2130969566;
        public static final int ID_7F0403E1 = 2130969569;
        public static final int ID_7F0403E2 = 2130969570;
        public static final int ID_7F0403E3 = 2130969571;
        public static final int ID_7F0403EC = 2130969580;
        public static final int ID_7F0403EE = 2130969582;
        public static final int ID_7F040427 = 2130969639;
        public static final int ID_7F040431 = 2130969649;
        public static final int ID_7F040434 = 2130969652;
        public static final int ID_7F040435 = 2130969653;
        public static final int ID_7F040436 = 2130969654;
        public static final int ID_7F040437 = 2130969655;
        /**
         * FIRST through FOURTH hold 0x7F040438 through 0x7F04043B, which are 2130969656 through
         * 2130969659. Nothing in this class has 0x7F04043C or 0x7F04043D, and the next declared
         * value is 0x7F04043E.
         */
        public static final int ID_FIRST_AFTER_7F040437;
        public static final int ID_SECOND_AFTER_7F040437;
        public static final int ID_THIRD_AFTER_7F040437;
        public static final int ID_FOURTH_AFTER_7F040437;
        public static final int ID_7F04043E = 2130969662;
        public static final int ID_7F040440 = 2130969664;
        public static final int ID_7F040441 = 2130969665;
        public static final int ID_7F040442 = 2130969666;
        public static final int ID_7F040443 = 2130969667;
        public static final int ID_7F040444 = 2130969668;
        public static final int ID_7F040445 = 2130969669;
        public static final int ID_7F040446 = 2130969670;
        public static final int ID_7F040447 = 2130969671;
        public static final int ID_7F040448 = 2130969672;
        public static final int ID_7F040449 = 2130969673;
        public static final int ID_7F04044A = 2130969674;
        public static final int ID_7F04044B = 2130969675;
        public static final int ID_7F04044C = 2130969676;
        /**
         * These five blank fields are consecutive, 0x7F04044D through 0x7F040451. Together with
         * their literal neighbours, they keep the run from 0x7F040440 to 0x7F040452 unbroken.
         */
        public static final int ID_7F04044D;
        public static final int ID_7F04044E;
        public static final int ID_7F04044F;
        public static final int ID_7F040450;
        public static final int ID_7F040451;
        public static final int ID_7F040452 = 2130969682;
        public static final int ID_7F04046B = 2130969707;
        public static final int ID_7F04046C = 2130969708;
        public static final int ID_7F04046D = 2130969709;
        public static final int ID_7F04046E = 2130969710;
        public static final int ID_7F04046F = 2130969711;
        public static final int ID_7F040470 = 2130969712;
        public static final int ID_7F040471 = 2130969713;
        public static final int ID_7F040472 = 2130969714;
        public static final int ID_7F040473 = 2130969715;
        public static final int ID_7F040474 = 2130969716;
        public static final int ID_7F040475 = 2130969717;
        public static final int ID_7F040476 = 2130969718;
        public static final int ID_7F040477 = 2130969719;
        public static final int ID_7F040478 = 2130969720;
        public static final int ID_7F040479 = 2130969721;
        public static final int ID_7F04047A = 2130969722;
        public static final int ID_7F04047B = 2130969723;
        public static final int ID_7F04047C = 2130969724;
        public static final int ID_7F04047D = 2130969725;
        public static final int ID_7F04047E;
        public static final int ID_7F04047F = 2130969727;
        public static final int ID_7F040480 = 2130969728;
        public static final int ID_7F040481 = 2130969729;
        public static final int ID_7F040482 = 2130969730;
        public static final int ID_7F040483 = 2130969731;
        public static final int ID_7F040484 = 2130969732;
        public static final int ID_7F040485 = 2130969733;
        public static final int ID_7F040486 = 2130969734;
        public static final int ID_7F040487 = 2130969735;
        public static final int ID_7F040488 = 2130969736;
        public static final int ID_7F04049F = 2130969759;
        public static final int ID_7F0404A0 = 2130969760;
        public static final int ID_7F0404A1;
        public static final int ID_7F0404A2 = 2130969762;
        public static final int ID_7F0404A3 = 2130969763;
        /**
         * This field is one above 0x7F0404A3, so it holds 0x7F0404A4, which is 2130969764. The
         * next declared value jumps to 0x7F0404A8.
         */
        public static final int ID_AFTER_7F0404A3;
        public static final int ID_7F0404A8 = 2130969768;
        public static final int ID_7F0404A9 = 2130969769;
        public static final int ID_7F0404AA = 2130969770;
        public static final int ID_7F0404AB = 2130969771;
        public static final int ID_7F0404AC = 2130969772;
        public static final int ID_7F0404AD = 2130969773;
        public static final int ID_7F0404AE = 2130969774;
        public static final int ID_7F0404AF = 2130969775;
        public static final int ID_7F0404B0 = 2130969776;
        public static final int ID_7F0404B1 = 2130969777;
        public static final int ID_7F0404B6 = 2130969782;
        public static final int ID_7F0404B7 = 2130969783;
        public static final int ID_7F0404B8 = 2130969784;
        public static final int ID_7F0404B9 = 2130969785;
        public static final int ID_7F0404BA = 2130969786;
        public static final int ID_7F0404BB = 2130969787;
        public static final int ID_7F0404BC = 2130969788;
        public static final int ID_7F0404BF = 2130969791;
        public static final int ID_7F0404C0 = 2130969792;
        public static final int ID_7F0404C1 = 2130969793;
        public static final int ID_7F0404C2 = 2130969794;
        public static final int ID_7F0404C3 = 2130969795;
        public static final int ID_7F0404C4 = 2130969796;
        public static final int ID_7F0404C5 = 2130969797;
        public static final int ID_7F0404DD = 2130969821;
        public static final int ID_7F0404DE = 2130969822;
        public static final int ID_7F0404DF = 2130969823;
        public static final int ID_7F0404E0 = 2130969824;
        public static final int ID_7F0404E1 = 2130969825;
        public static final int ID_7F0404E2 = 2130969826;
        public static final int ID_7F0404E3 = 2130969827;
        public static final int ID_7F0404E4;
        public static final int ID_7F0404E5 = 2130969829;
        public static final int ID_7F0404E6 = 2130969830;
        public static final int ID_7F0404E7 = 2130969831;
        public static final int ID_7F0404E8 = 2130969832;
        public static final int ID_7F0404EE = 2130969838;
        public static final int ID_7F0404F0 = 2130969840;
        public static final int ID_7F0404F4 = 2130969844;
        public static final int ID_7F0404F6 = 2130969846;
        public static final int ID_7F0404F7 = 2130969847;
        public static final int ID_7F0404F8 = 2130969848;
        public static final int ID_7F0404F9 = 2130969849;
        public static final int ID_7F0404FA = 2130969850;
        public static final int ID_7F0404FB = 2130969851;
        public static final int ID_7F0404FC = 2130969852;
        public static final int ID_7F0404FD = 2130969853;
        public static final int ID_7F0404FE = 2130969854;
        public static final int ID_7F0404FF = 2130969855;
        public static final int ID_7F040500 = 2130969856;
        public static final int ID_7F040501 = 2130969857;
        public static final int ID_7F040502 = 2130969858;
        public static final int ID_7F040503 = 2130969859;
        public static final int ID_7F040504 = 2130969860;

        static {
            // The same rules hold here as in DrawableIds. Every blank final declared above must be
            // assigned exactly once, and until this block completes those fields read as 0. No
            // assignment reads another field, so their order here does not change any value.
            // Moving a number into its field's declaration turns that field into a compile-time
            // constant that callers inline. Moving one from a declaration into this block stops
            // the inlining the next time callers compile.
            ID_7F04002B = 2130968619;
            // The ID_AFTER_ and ID_BEFORE_ names carry no hex of their own, so their values can
            // only be checked against the neighbour in the name. Here, 2130968628 - 2130968627 =
            // 1.
            ID_AFTER_7F040033 = 2130968628;
            ID_7F04003E = 2130968638;
            ID_7F040068 = 2130968680;
            ID_7F040069 = 2130968681;
            ID_7F04006A = 2130968682;
            ID_7F04006B = 2130968683;
            ID_7F0400D8 = 2130968792;
            ID_7F0400E3 = 2130968803;
            ID_7F0400E7 = 2130968807;
            ID_AFTER_7F0400EA = 2130968811;
            // These two sit below ID_7F04010A (2130968842) by two and by one.
            ID_SECOND_BEFORE_7F04010A = 2130968840;
            ID_FIRST_BEFORE_7F04010A = 2130968841;
            ID_7F04010C = 2130968844;
            ID_7F040111 = 2130968849;
            ID_7F040112 = 2130968850;
            ID_AFTER_7F040114 = 2130968853;
            ID_7F040119 = 2130968857;
            ID_7F040196 = 2130968982;
            ID_7F040198 = 2130968984;
            ID_7F040199 = 2130968985;
            ID_7F04019A = 2130968986;
            ID_7F04025E = 2130969182;
            ID_7F0402D6 = 2130969302;
            ID_7F04030D = 2130969357;
            ID_7F04030E = 2130969358;
            ID_7F040310 = 2130969360;
            ID_7F040312 = 2130969362;
            ID_7F040313 = 2130969363;
            ID_7F040314 = 2130969364;
            ID_7F040315 = 2130969365;
            ID_7F040366 = 2130969446;
            ID_7F040367 = 2130969447;
            ID_7F040369 = 2130969449;
            ID_7F0403CC = 2130969548;
            // These four follow ID_7F040437 (2130969655) by one, two, three and four.
            ID_FIRST_AFTER_7F040437 = 2130969656;
            ID_SECOND_AFTER_7F040437 = 2130969657;
            ID_THIRD_AFTER_7F040437 = 2130969658;
            ID_FOURTH_AFTER_7F040437 = 2130969659;
            ID_7F04044D = 2130969677;
            ID_7F04044E = 2130969678;
            ID_7F04044F = 2130969679;
            ID_7F040450 = 2130969680;
            ID_7F040451 = 2130969681;
            ID_7F04047E = 2130969726;
            ID_7F0404A1 = 2130969761;
            // This field follows ID_7F0404A3 (2130969763) by one.
            ID_AFTER_7F0404A3 = 2130969764;
            ID_7F0404E4 = 2130969828;
        }
    }
}
