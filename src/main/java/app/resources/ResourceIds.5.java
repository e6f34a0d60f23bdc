package app.resources;

/**
 * Resource ID constants, grouped by resource type. Each constant is named after its ID value;
 * some of them are assigned in a static block.
 */
public final class ResourceIds {

    /**
     * Layout-group IDs, every value in the 0x7F0B0000 block. Each name is the hexadecimal form of
     * its decimal value. A value that doesn't match its name makes the name misleading, so edit
     * both together. The list runs in ascending ID order, and numbers left out of the sequence
     * (for example 0x7F0B0005 to 0x7F0B000F) are simply not declared.
     */
    public static final class LayoutIds {

        /**
         * Private so the holder can't be instantiated; it exists only to carry the static
         * constants.
         */
        private LayoutIds() {
        }

        /**
         * Worked number: 0x7F0B0000 is 2131427328, and adding 0x0003 (3) gives 2131427331. Every
         * layout value here is 2131427328 plus the low four hex digits of its name. All of them
         * are positive, well under Integer.MAX_VALUE, because the top byte 0x7F leaves the sign
         * bit clear.
         */
        public static final int ID_7F0B0003 = 2131427331;
        public static final int ID_7F0B0004 = 2131427332;
        public static final int ID_7F0B0010 = 2131427344;
        public static final int ID_7F0B0014 = 2131427348;
        public static final int ID_7F0B0015 = 2131427349;
        public static final int ID_7F0B0016 = 2131427350;
        public static final int ID_7F0B0018 = 2131427352;
        public static final int ID_7F0B0019 = 2131427353;
        public static final int ID_7F0B001B = 2131427355;
        public static final int ID_7F0B001C = 2131427356;
        public static final int ID_7F0B001D = 2131427357;
        public static final int ID_7F0B001E = 2131427358;
        public static final int ID_7F0B001F = 2131427359;
        public static final int ID_7F0B0020 = 2131427360;
        public static final int ID_7F0B0021 = 2131427361;
        public static final int ID_7F0B0022 = 2131427362;
        public static final int ID_7F0B0023 = 2131427363;
        public static final int ID_7F0B0024 = 2131427364;
        public static final int ID_7F0B0025 = 2131427365;
        public static final int ID_7F0B0026 = 2131427366;
        public static final int ID_7F0B0027 = 2131427367;
        public static final int ID_7F0B0028 = 2131427368;
        public static final int ID_7F0B0029 = 2131427369;
        public static final int ID_7F0B002A = 2131427370;
        public static final int ID_7F0B002B = 2131427371;
        public static final int ID_7F0B002C = 2131427372;
        public static final int ID_7F0B002D = 2131427373;
        public static final int ID_7F0B002E = 2131427374;
        public static final int ID_7F0B002F = 2131427375;
        public static final int ID_7F0B0030 = 2131427376;
        public static final int ID_7F0B0031 = 2131427377;
        public static final int ID_7F0B0032 = 2131427378;
        public static final int ID_7F0B0033 = 2131427379;
        public static final int ID_7F0B0034 = 2131427380;
        public static final int ID_7F0B0035 = 2131427381;
        public static final int ID_7F0B0036 = 2131427382;
        public static final int ID_7F0B0037 = 2131427383;
        public static final int ID_7F0B0038 = 2131427384;
        public static final int ID_7F0B0039 = 2131427385;
        public static final int ID_7F0B003A = 2131427386;
        public static final int ID_7F0B003B = 2131427387;
        public static final int ID_7F0B003C = 2131427388;
        public static final int ID_7F0B003F = 2131427391;
        public static final int ID_7F0B0040 = 2131427392;
        public static final int ID_7F0B0041 = 2131427393;
        public static final int ID_7F0B0042 = 2131427394;
        public static final int ID_7F0B0043 = 2131427395;
        public static final int ID_7F0B0044 = 2131427396;
        public static final int ID_7F0B0045 = 2131427397;
        public static final int ID_7F0B0046 = 2131427398;
        public static final int ID_7F0B0047 = 2131427399;
        public static final int ID_7F0B0048 = 2131427400;
        public static final int ID_7F0B004C = 2131427404;
        public static final int ID_7F0B004D = 2131427405;
        public static final int ID_7F0B004E = 2131427406;
        public static final int ID_7F0B004F = 2131427407;
        public static final int ID_7F0B0050 = 2131427408;
        public static final int ID_7F0B0051 = 2131427409;
        public static final int ID_7F0B0052 = 2131427410;
        public static final int ID_7F0B0053 = 2131427411;
        public static final int ID_7F0B0055 = 2131427413;
        public static final int ID_7F0B005F = 2131427423;
        public static final int ID_7F0B0064 = 2131427428;
        public static final int ID_7F0B0065 = 2131427429;
        public static final int ID_7F0B0068 = 2131427432;
        public static final int ID_7F0B0069 = 2131427433;
        public static final int ID_7F0B0072 = 2131427442;
        public static final int ID_7F0B0073 = 2131427443;
        public static final int ID_7F0B0075 = 2131427445;
        public static final int ID_7F0B0077 = 2131427447;
        public static final int ID_7F0B0078 = 2131427448;
        public static final int ID_7F0B0079 = 2131427449;
        public static final int ID_7F0B007A = 2131427450;
        public static final int ID_7F0B0087 = 2131427463;
        public static final int ID_7F0B0088 = 2131427464;
        public static final int ID_7F0B00B0 = 2131427504;
        public static final int ID_7F0B00B2 = 2131427506;
        public static final int ID_7F0B00B5 = 2131427509;
        public static final int ID_7F0B0101 = 2131427585;
        /**
         * A blank final like this has no initializer and gets its value in the static block below.
         * So it is not a compile-time constant. Other classes read it at run time instead of
         * inlining it, and it can't serve as a switch case label or an annotation element value.
         * Moving it back to an inline initializer turns it into a constant again.
         */
        public static final int ID_7F0B010E;
        public static final int ID_7F0B0123 = 2131427619;
        public static final int ID_7F0B0126 = 2131427622;
        public static final int ID_7F0B012E = 2131427630;
        public static final int ID_7F0B012F = 2131427631;
        public static final int ID_7F0B0130 = 2131427632;
        public static final int ID_7F0B0131 = 2131427633;
        public static final int ID_7F0B0132 = 2131427634;
        public static final int ID_7F0B0133 = 2131427635;
        public static final int ID_7F0B0134 = 2131427636;
        public static final int ID_7F0B0135 = 2131427637;
        public static final int ID_7F0B0136;
        public static final int ID_7F0B0150 = 2131427664;
        public static final int ID_7F0B0153 = 2131427667;
        public static final int ID_7F0B0157;
        public static final int ID_7F0B015A = 2131427674;
        public static final int ID_7F0B015E = 2131427678;
        public static final int ID_7F0B015F = 2131427679;
        public static final int ID_7F0B0164 = 2131427684;
        public static final int ID_7F0B016B;
        public static final int ID_7F0B016D = 2131427693;
        public static final int ID_7F0B016E = 2131427694;
        public static final int ID_7F0B0176 = 2131427702;
        public static final int ID_7F0B0177 = 2131427703;
        public static final int ID_7F0B0178 = 2131427704;
        public static final int ID_7F0B017D = 2131427709;
        public static final int ID_7F0B017F = 2131427711;
        public static final int ID_7F0B0180 = 2131427712;
        public static final int ID_7F0B0181 = 2131427713;
        public static final int ID_7F0B0182 = 2131427714;
        public static final int ID_7F0B0183 = 2131427715;
        public static final int ID_7F0B0187;
        public static final int ID_7F0B0188 = 2131427720;
        public static final int ID_7F0B0189;
        public static final int ID_7F0B018A;
        public static final int ID_7F0B018B = 2131427723;
        public static final int ID_7F0B0198 = 2131427736;
        public static final int ID_7F0B01A1 = 2131427745;
        public static final int ID_7F0B01A6 = 2131427750;
        public static final int ID_7F0B01A7 = 2131427751;
        public static final int ID_7F0B01A8 = 2131427752;
        public static final int ID_7F0B01A9 = 2131427753;
        public static final int ID_7F0B01AA = 2131427754;
        public static final int ID_7F0B01AB = 2131427755;
        public static final int ID_7F0B01AD = 2131427757;
        public static final int ID_7F0B01B2 = 2131427762;
        public static final int ID_7F0B01B3 = 2131427763;
        public static final int ID_7F0B01B4 = 2131427764;
        public static final int ID_7F0B01B5 = 2131427765;
        public static final int ID_7F0B01B6 = 2131427766;
        public static final int ID_7F0B01B7 = 2131427767;
        public static final int ID_7F0B01B8 = 2131427768;
        public static final int ID_7F0B021D = 2131427869;
        public static final int ID_7F0B021F = 2131427871;
        public static final int ID_7F0B0223 = 2131427875;
        public static final int ID_7F0B0225 = 2131427877;
        public static final int ID_7F0B0228 = 2131427880;
        public static final int ID_7F0B022B = 2131427883;
        public static final int ID_7F0B0233 = 2131427891;
        public static final int ID_7F0B0234 = 2131427892;
        public static final int ID_7F0B023A = 2131427898;
        public static final int ID_7F0B0250 = 2131427920;
        public static final int ID_7F0B0251 = 2131427921;
        public static final int ID_7F0B0254 = 2131427924;
        public static final int ID_7F0B0258 = 2131427928;
        public static final int ID_7F0B0274 = 2131427956;
        public static final int ID_7F0B027E;
        public static final int ID_7F0B0282 = 2131427970;
        public static final int ID_7F0B0284 = 2131427972;
        public static final int ID_7F0B0289 = 2131427977;
        public static final int ID_7F0B028A = 2131427978;
        public static final int ID_7F0B028E = 2131427982;
        public static final int ID_7F0B028F = 2131427983;
        public static final int ID_7F0B0290 = 2131427984;
        public static final int ID_7F0B02A1 = 2131428001;
        public static final int ID_7F0B02A7 = 2131428007;
        public static final int ID_7F0B02A8 = 2131428008;
        public static final int ID_7F0B02A9 = 2131428009;
        public static final int ID_7F0B02AB = 2131428011;
        public static final int ID_7F0B02D0 = 2131428048;
        public static final int ID_7F0B02D1 = 2131428049;
        public static final int ID_7F0B02D4 = 2131428052;
        public static final int ID_7F0B02D9 = 2131428057;
        public static final int ID_7F0B02FD = 2131428093;
        public static final int ID_7F0B02FE = 2131428094;
        public static final int ID_7F0B0301 = 2131428097;
        public static final int ID_7F0B0302 = 2131428098;
        public static final int ID_7F0B0303 = 2131428099;
        public static final int ID_7F0B031A = 2131428122;
        public static final int ID_7F0B031B = 2131428123;
        /**
         * The values from here on mix inline initializers with blank finals assigned in the static
         * block. Position in this list says nothing about how a field gets its value, so check the
         * static block before editing one.
         */
        public static final int ID_7F0B03D6 = 2131428310;
        /**
         * This run up to 0x7F0B03E3 is assigned in the static block. 0x7F0B03E3 works out as
         * 2131427328 + 995 = 2131428323.
         */
        public static final int ID_7F0B03D7;
        public static final int ID_7F0B03D8;
        public static final int ID_7F0B03D9;
        public static final int ID_7F0B03DA;
        public static final int ID_7F0B03DB;
        public static final int ID_7F0B03DC;
        public static final int ID_7F0B03DD;
        public static final int ID_7F0B03DE;
        public static final int ID_7F0B03DF;
        public static final int ID_7F0B03E0;
        public static final int ID_7F0B03E1;
        public static final int ID_7F0B03E2;
        public static final int ID_7F0B03E3;
        public static final int ID_7F0B03E4 = 2131428324;
        public static final int ID_7F0B03E5 = 2131428325;
        public static final int ID_7F0B03E6;
        public static final int ID_7F0B03E7;
        public static final int ID_7F0B03E8;
        public static final int ID_7F0B03E9;
        public static final int ID_7F0B03FA = 2131428346;
        public static final int ID_7F0B03FB = 2131428347;
        public static final int ID_7F0B03FC = 2131428348;
        public static final int ID_7F0B03FD;
        public static final int ID_7F0B03FE = 2131428350;
        public static final int ID_7F0B03FF;
        public static final int ID_7F0B0400;
        public static final int ID_7F0B0401;
        public static final int ID_7F0B0402;
        public static final int ID_7F0B0404 = 2131428356;
        public static final int ID_7F0B043A;
        public static final int ID_7F0B043B;
        public static final int ID_7F0B043C;
        public static final int ID_7F0B043D;
        public static final int ID_7F0B043E;
        public static final int ID_7F0B043F;
        public static final int ID_7F0B0440 = 2131428416;
        public static final int ID_7F0B0441 = 2131428417;
        public static final int ID_7F0B0442;
        public static final int ID_7F0B0443;
        public static final int ID_7F0B0444;
        public static final int ID_7F0B0445;
        public static final int ID_7F0B0446;
        public static final int ID_7F0B0447 = 2131428423;
        public static final int ID_7F0B0448 = 2131428424;
        public static final int ID_7F0B0449;
        public static final int ID_7F0B044A = 2131428426;
        public static final int ID_7F0B044B;
        public static final int ID_7F0B044C;
        public static final int ID_7F0B044D;
        public static final int ID_7F0B044E;
        public static final int ID_7F0B044F;
        public static final int ID_7F0B0450;
        public static final int ID_7F0B0451 = 2131428433;
        public static final int ID_7F0B0454;
        public static final int ID_7F0B0455;
        public static final int ID_7F0B0456;
        public static final int ID_7F0B0457;
        public static final int ID_7F0B0458 = 2131428440;
        public static final int ID_7F0B045D = 2131428445;
        public static final int ID_7F0B045E = 2131428446;
        public static final int ID_7F0B045F = 2131428447;
        public static final int ID_7F0B0460 = 2131428448;
        public static final int ID_7F0B0461 = 2131428449;
        public static final int ID_7F0B0462 = 2131428450;
        public static final int ID_7F0B0463 = 2131428451;
        public static final int ID_7F0B046D = 2131428461;
        public static final int ID_7F0B046E = 2131428462;
        public static final int ID_7F0B0470 = 2131428464;
        public static final int ID_7F0B0474 = 2131428468;
        public static final int ID_7F0B0475 = 2131428469;
        public static final int ID_7F0B0476 = 2131428470;
        public static final int ID_7F0B0477 = 2131428471;
        public static final int ID_7F0B047A = 2131428474;
        public static final int ID_7F0B047C = 2131428476;
        public static final int ID_7F0B047D = 2131428477;
        public static final int ID_7F0B047E = 2131428478;
        public static final int ID_7F0B0484 = 2131428484;
        public static final int ID_7F0B0487 = 2131428487;
        public static final int ID_7F0B0491 = 2131428497;
        public static final int ID_7F0B0492 = 2131428498;
        public static final int ID_7F0B049C = 2131428508;
        public static final int ID_7F0B049D = 2131428509;
        public static final int ID_7F0B04B0 = 2131428528;
        public static final int ID_7F0B04B6 = 2131428534;
        public static final int ID_7F0B04CF = 2131428559;
        public static final int ID_7F0B04D0 = 2131428560;
        public static final int ID_7F0B04D1 = 2131428561;
        public static final int ID_7F0B04D2 = 2131428562;
        public static final int ID_7F0B04D3 = 2131428563;
        public static final int ID_7F0B04E7 = 2131428583;
        public static final int ID_7F0B04EB;
        public static final int ID_7F0B04F0 = 2131428592;
        public static final int ID_7F0B04F1 = 2131428593;
        public static final int ID_7F0B04F3 = 2131428595;
        public static final int ID_7F0B04F4 = 2131428596;
        public static final int ID_7F0B04F6 = 2131428598;
        public static final int ID_7F0B04F8 = 2131428600;
        public static final int ID_7F0B04F9 = 2131428601;
        public static final int ID_7F0B04FA = 2131428602;
        public static final int ID_7F0B04FB = 2131428603;
        public static final int ID_7F0B04FC = 2131428604;
        public static final int ID_7F0B04FD = 2131428605;
        public static final int ID_7F0B04FE = 2131428606;
        public static final int ID_7F0B04FF = 2131428607;
        public static final int ID_7F0B0500 = 2131428608;
        public static final int ID_7F0B0501 = 2131428609;
        public static final int ID_7F0B0502 = 2131428610;
        public static final int ID_7F0B0504 = 2131428612;
        public static final int ID_7F0B0505 = 2131428613;
        public static final int ID_7F0B0508 = 2131428616;
        public static final int ID_7F0B0514 = 2131428628;
        public static final int ID_7F0B0515 = 2131428629;
        public static final int ID_7F0B0516;
        public static final int ID_7F0B051F = 2131428639;
        public static final int ID_7F0B0524 = 2131428644;
        public static final int ID_7F0B0526 = 2131428646;
        public static final int ID_7F0B0528;
        public static final int ID_7F0B0529;
        public static final int ID_7F0B0533 = 2131428659;
        public static final int ID_7F0B0535 = 2131428661;
        public static final int ID_7F0B0536 = 2131428662;
        public static final int ID_7F0B0537 = 2131428663;
        public static final int ID_7F0B0538 = 2131428664;
        public static final int ID_7F0B053A = 2131428666;
        public static final int ID_7F0B053B = 2131428667;
        public static final int ID_7F0B053C = 2131428668;
        public static final int ID_7F0B053D = 2131428669;
        public static final int ID_7F0B053E = 2131428670;
        public static final int ID_7F0B053F = 2131428671;
        public static final int ID_7F0B0541 = 2131428673;
        public static final int ID_7F0B0542 = 2131428674;
        public static final int ID_7F0B0543 = 2131428675;
        public static final int ID_7F0B0546 = 2131428678;
        public static final int ID_7F0B0547 = 2131428679;
        public static final int ID_7F0B054A = 2131428682;
        public static final int ID_7F0B054D = 2131428685;
        public static final int ID_7F0B0550 = 2131428688;
        public static final int ID_7F0B0551 = 2131428689;
        public static final int ID_7F0B0560 = 2131428704;
        public static final int ID_7F0B0563 = 2131428707;
        public static final int ID_7F0B0564 = 2131428708;
        public static final int ID_7F0B0565 = 2131428709;
        public static final int ID_7F0B0566 = 2131428710;
        public static final int ID_7F0B0567 = 2131428711;
        public static final int ID_7F0B0568 = 2131428712;
        public static final int ID_7F0B0569 = 2131428713;
        public static final int ID_7F0B056A = 2131428714;
        public static final int ID_7F0B056B = 2131428715;
        public static final int ID_7F0B056C = 2131428716;
        public static final int ID_7F0B056D = 2131428717;
        public static final int ID_7F0B056E = 2131428718;
        public static final int ID_7F0B056F = 2131428719;
        public static final int ID_7F0B0571 = 2131428721;
        public static final int ID_7F0B0577 = 2131428727;
        public static final int ID_7F0B0578 = 2131428728;
        public static final int ID_7F0B05A5 = 2131428773;
        public static final int ID_7F0B05A6;
        public static final int ID_7F0B05A7 = 2131428775;
        public static final int ID_7F0B05CE;
        public static final int ID_7F0B05CF;
        public static final int ID_7F0B05D0;
        public static final int ID_7F0B05D1;
        public static final int ID_7F0B05D2;
        public static final int ID_7F0B05D3;
        public static final int ID_7F0B05DC = 2131428828;
        public static final int ID_7F0B05DD = 2131428829;
        public static final int ID_7F0B05DE = 2131428830;
        public static final int ID_7F0B05E1 = 2131428833;
        public static final int ID_7F0B05E8 = 2131428840;
        public static final int ID_7F0B05E9 = 2131428841;
        public static final int ID_7F0B05EC;
        public static final int ID_7F0B05F4 = 2131428852;
        public static final int ID_7F0B05F5 = 2131428853;
        public static final int ID_7F0B05F6 = 2131428854;
        public static final int ID_7F0B05F7 = 2131428855;
        public static final int ID_7F0B05F8 = 2131428856;
        public static final int ID_7F0B05FA = 2131428858;
        public static final int ID_7F0B0672 = 2131428978;
        public static final int ID_7F0B0673 = 2131428979;
        public static final int ID_7F0B0674 = 2131428980;
        public static final int ID_7F0B0675 = 2131428981;
        public static final int ID_7F0B0685;
        public static final int ID_7F0B0690 = 2131429008;
        public static final int ID_7F0B069C = 2131429020;
        public static final int ID_7F0B069E = 2131429022;
        public static final int ID_7F0B069F = 2131429023;
        /**
         * Highest layout ID declared: 2131427328 + 0x06A8 (1704) = 2131429032.
         */
        public static final int ID_7F0B06A8 = 2131429032;

        static {
            // Runs once, during class initialization of LayoutIds, which the first read of any
            // blank-final field from another class triggers. Each blank final above must be
            // assigned exactly once here. The compiler rejects a missed one and rejects a second
            // assignment. No field here reads another, so the statement order doesn't matter and
            // doesn't follow the declaration order. Adding a blank final without a matching line
            // here won't compile.
            ID_7F0B03E3 = 2131428323;
            ID_7F0B0528 = 2131428648;
            // 0x010E is 270, so 2131427328 + 270 = 2131427598.
            ID_7F0B010E = 2131427598;
            ID_7F0B0529 = 2131428649;
            ID_7F0B05EC = 2131428844;
            ID_7F0B03E6 = 2131428326;
            ID_7F0B03E7 = 2131428327;
            ID_7F0B03E8 = 2131428328;
            ID_7F0B03E9 = 2131428329;
            ID_7F0B03FD = 2131428349;
            ID_7F0B0136 = 2131427638;
            ID_7F0B03FF = 2131428351;
            ID_7F0B0400 = 2131428352;
            ID_7F0B0685 = 2131428997;
            ID_7F0B0401 = 2131428353;
            ID_7F0B0157 = 2131427671;
            ID_7F0B027E = 2131427966;
            ID_7F0B0402 = 2131428354;
            ID_7F0B043A = 2131428410;
            ID_7F0B043B = 2131428411;
            ID_7F0B043C = 2131428412;
            ID_7F0B016B = 2131427691;
            ID_7F0B043D = 2131428413;
            ID_7F0B043E = 2131428414;
            ID_7F0B043F = 2131428415;
            ID_7F0B0442 = 2131428418;
            ID_7F0B0443 = 2131428419;
            ID_7F0B04EB = 2131428587;
            ID_7F0B0444 = 2131428420;
            ID_7F0B0445 = 2131428421;
            ID_7F0B0446 = 2131428422;
            ID_7F0B0187 = 2131427719;
            ID_7F0B0449 = 2131428425;
            ID_7F0B0189 = 2131427721;
            ID_7F0B044B = 2131428427;
            ID_7F0B018A = 2131427722;
            ID_7F0B044C = 2131428428;
            ID_7F0B044D = 2131428429;
            ID_7F0B044E = 2131428430;
            ID_7F0B044F = 2131428431;
            ID_7F0B0450 = 2131428432;
            ID_7F0B03D7 = 2131428311;
            ID_7F0B05A6 = 2131428774;
            ID_7F0B03D8 = 2131428312;
            ID_7F0B0454 = 2131428436;
            ID_7F0B03D9 = 2131428313;
            ID_7F0B0455 = 2131428437;
            ID_7F0B05CE = 2131428814;
            ID_7F0B03DA = 2131428314;
            ID_7F0B0456 = 2131428438;
            ID_7F0B05CF = 2131428815;
            ID_7F0B03DB = 2131428315;
            ID_7F0B0457 = 2131428439;
            ID_7F0B05D0 = 2131428816;
            ID_7F0B03DC = 2131428316;
            ID_7F0B05D1 = 2131428817;
            ID_7F0B03DD = 2131428317;
            ID_7F0B05D2 = 2131428818;
            ID_7F0B03DE = 2131428318;
            ID_7F0B05D3 = 2131428819;
            ID_7F0B03DF = 2131428319;
            ID_7F0B0516 = 2131428630;
            ID_7F0B03E0 = 2131428320;
            ID_7F0B03E1 = 2131428321;
            ID_7F0B03E2 = 2131428322;
        }
    }

    /**
     * Widget-group IDs, every value in the 0x7F080000 block, named the same way as the layout IDs.
     * Two IDs with the same low digits differ between the two groups, so pick the holder that
     * matches the kind of resource being looked up. For example, 0x7F0B0010 and 0x7F080010 are
     * different values.
     */
    public static final class WidgetIds {

        /**
         * Private so the holder can't be instantiated.
         */
        private WidgetIds() {
        }

        /**
         * Worked number: 0x7F080000 is 2131230720, and adding 0x000E (14) gives 2131230734. The
         * contiguous run from here to 0x7F080063 increases by exactly one per line.
         */
        public static final int ID_7F08000E = 2131230734;
        public static final int ID_7F08000F = 2131230735;
        public static final int ID_7F080010 = 2131230736;
        public static final int ID_7F080011 = 2131230737;
        public static final int ID_7F080012 = 2131230738;
        public static final int ID_7F080013 = 2131230739;
        public static final int ID_7F080014 = 2131230740;
        public static final int ID_7F080015 = 2131230741;
        public static final int ID_7F080016 = 2131230742;
        public static final int ID_7F080017 = 2131230743;
        public static final int ID_7F080018 = 2131230744;
        public static final int ID_7F080019 = 2131230745;
        public static final int ID_7F08001A = 2131230746;
        public static final int ID_7F08001B = 2131230747;
        public static final int ID_7F08001C = 2131230748;
        public static final int ID_7F08001D = 2131230749;
        public static final int ID_7F08001E = 2131230750;
        public static final int ID_7F08001F = 2131230751;
        public static final int ID_7F080020 = 2131230752;
        public static final int ID_7F080021 = 2131230753;
        public static final int ID_7F080022 = 2131230754;
        public static final int ID_7F080023 = 2131230755;
        public static final int ID_7F080024 = 2131230756;
        public static final int ID_7F080025 = 2131230757;
        public static final int ID_7F080026 = 2131230758;
        public static final int ID_7F080027 = 2131230759;
        public static final int ID_7F080028 = 2131230760;
        public static final int ID_7F080029 = 2131230761;
        public static final int ID_7F08002A = 2131230762;
        public static final int ID_7F08002B = 2131230763;
        public static final int ID_7F08002C = 2131230764;
        public static final int ID_7F08002D = 2131230765;
        public static final int ID_7F08002E = 2131230766;
        public static final int ID_7F08002F = 2131230767;
        public static final int ID_7F080030 = 2131230768;
        public static final int ID_7F080031 = 2131230769;
        public static final int ID_7F080032 = 2131230770;
        public static final int ID_7F080033 = 2131230771;
        public static final int ID_7F080034 = 2131230772;
        public static final int ID_7F080035 = 2131230773;
        public static final int ID_7F080036 = 2131230774;
        public static final int ID_7F080037 = 2131230775;
        public static final int ID_7F080038 = 2131230776;
        public static final int ID_7F080039 = 2131230777;
        public static final int ID_7F08003A = 2131230778;
        public static final int ID_7F08003B = 2131230779;
        public static final int ID_7F08003C = 2131230780;
        public static final int ID_7F08003D = 2131230781;
        public static final int ID_7F08003E = 2131230782;
        public static final int ID_7F08003F = 2131230783;
        public static final int ID_7F080040 = 2131230784;
        public static final int ID_7F080041 = 2131230785;
        public static final int ID_7F080042 = 2131230786;
        public static final int ID_7F080043 = 2131230787;
        public static final int ID_7F080044 = 2131230788;
        public static final int ID_7F080045 = 2131230789;
        public static final int ID_7F080046 = 2131230790;
        public static final int ID_7F080047 = 2131230791;
        public static final int ID_7F080048 = 2131230792;
        public static final int ID_7F080049 = 2131230793;
        public static final int ID_7F08004A = 2131230794;
        public static final int ID_7F08004B = 2131230795;
        public static final int ID_7F08004C = 2131230796;
        public static final int ID_7F08004D = 2131230797;
        public static final int ID_7F08004E = 2131230798;
        public static final int ID_7F08004F = 2131230799;
        public static final int ID_7F080050 = 2131230800;
        public static final int ID_7F080051 = 2131230801;
        public static final int ID_7F080052 = 2131230802;
        public static final int ID_7F080053 = 2131230803;
        public static final int ID_7F080054 = 2131230804;
        public static final int ID_7F080055 = 2131230805;
        public static final int ID_7F080056 = 2131230806;
        public static final int ID_7F080057 = 2131230807;
        public static final int ID_7F080058 = 2131230808;
        public static final int ID_7F080059 = 2131230809;
        public static final int ID_7F08005A = 2131230810;
        public static final int ID_7F08005B = 2131230811;
        public static final int ID_7F08005C = 2131230812;
        public static final int ID_7F08005D = 2131230813;
        public static final int ID_7F08005E = 2131230814;
        public static final int ID_7F08005F = 2131230815;
        public static final int ID_7F080060 = 2131230816;
        public static final int ID_7F080061 = 2131230817;
        public static final int ID_7F080062 = 2131230818;
        public static final int ID_7F080063 = 2131230819;
        /**
         * 0x7F080064 is skipped, so the sequence steps from 2131230819 to 2131230821.
         */
        public static final int ID_7F080065 = 2131230821;
        public static final int ID_7F080066 = 2131230822;
        public static final int ID_7F0800CD = 2131230925;
        public static final int ID_7F0800CE = 2131230926;
        public static final int ID_7F0800CF = 2131230927;
        public static final int ID_7F0800D0 = 2131230928;
        public static final int ID_7F0800D2 = 2131230930;
        public static final int ID_7F0800D3 = 2131230931;
        public static final int ID_7F0800D4 = 2131230932;
        public static final int ID_7F0800D5 = 2131230933;
        public static final int ID_7F080134 = 2131231028;
        public static final int ID_7F080135 = 2131231029;
        public static final int ID_7F080136 = 2131231030;
        /**
         * Blank final, set in the static block at the end of WidgetIds, so it is read at run time
         * and isn't a constant expression. The same holds for the other uninitialized fields in
         * this group.
         */
        public static final int ID_7F080137;
        public static final int ID_7F080138 = 2131231032;
        public static final int ID_7F0801B7 = 2131231159;
        public static final int ID_7F0801F1 = 2131231217;
        public static final int ID_7F08028F = 2131231375;
        public static final int ID_7F080290 = 2131231376;
        public static final int ID_7F080291 = 2131231377;
        public static final int ID_7F080292 = 2131231378;
        public static final int ID_7F080339 = 2131231545;
        public static final int ID_7F08033A;
        public static final int ID_7F08033B = 2131231547;
        public static final int ID_7F08033C;
        public static final int ID_7F08033D = 2131231549;
        public static final int ID_7F08033E = 2131231550;
        public static final int ID_7F08033F = 2131231551;
        public static final int ID_7F080340 = 2131231552;
        public static final int ID_7F080341 = 2131231553;
        public static final int ID_7F080342 = 2131231554;
        public static final int ID_7F080360 = 2131231584;
        public static final int ID_7F080361;
        public static final int ID_7F080362;
        public static final int ID_7F080363 = 2131231587;
        public static final int ID_7F080364;
        public static final int ID_7F080365 = 2131231589;
        public static final int ID_7F080366;
        public static final int ID_7F080367 = 2131231591;
        public static final int ID_7F080368 = 2131231592;
        public static final int ID_7F080369 = 2131231593;
        /**
         * 0x0370 is 880, and the static block assigns 2131230720 + 880 = 2131231600.
         */
        public static final int ID_7F080370;
        public static final int ID_7F080387 = 2131231623;
        public static final int ID_7F080388 = 2131231624;
        public static final int ID_7F080389 = 2131231625;
        public static final int ID_7F08038A = 2131231626;
        public static final int ID_7F08038B = 2131231627;
        public static final int ID_7F08038C = 2131231628;
        public static final int ID_7F08038D = 2131231629;
        public static final int ID_7F08038E = 2131231630;
        public static final int ID_7F08038F = 2131231631;
        public static final int ID_7F080390 = 2131231632;
        public static final int ID_7F080391 = 2131231633;
        public static final int ID_7F080392 = 2131231634;
        public static final int ID_7F0803DA = 2131231706;
        public static final int ID_7F0803DD = 2131231709;
        /**
         * Highest widget ID declared: 2131230720 + 0x03DE (990) = 2131231710.
         */
        public static final int ID_7F0803DE = 2131231710;

        static {
            // Runs once when WidgetIds is initialized, and must assign each of the eight blank
            // finals above exactly once. The order of these statements doesn't matter, since none
            // reads another field.
            ID_7F080137 = 2131231031;
            ID_7F08033A = 2131231546;
            ID_7F08033C = 2131231548;
            ID_7F080361 = 2131231585;
            ID_7F080362 = 2131231586;
            ID_7F080364 = 2131231588;
            ID_7F080366 = 2131231590;
            ID_7F080370 = 2131231600;
        }
    }
}
