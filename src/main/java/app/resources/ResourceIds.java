/*
 * Declares int identifier constants grouped into nested classes, plus int arrays of such
 * identifiers and small int positions used to pick entries out of those arrays. There are no
 * methods; the only code that runs is static initialization, which assigns each field declared
 * without a value. A field with a literal initializer is a compile-time constant that javac copies
 * into any class reading it, so changing one here only reaches those readers after they are
 * recompiled. A field set in a static block is read at run time, and reading it first initializes
 * its nested class. In most classes, values rise by one from name to name, with gaps wherever
 * names are missing.
 */
package app.resources;

// Holds nested groups of numeric resource identifier constants.
public final class ResourceIds {

    /**
     * The constructor is private and empty, so code outside ResourceIds cannot create an instance.
     * Every member here is static. Java still lets code anywhere inside the top-level class reach
     * private members, so the nested classes could call this constructor.
     */
    private ResourceIds() {
    }

    /**
     * Holds the ID_7F01 constants and, further down, the ID_7F04 constants. The hex digits of each
     * name give its value: ID_7F010000 is 0x7F010000, which is 2130771968 in decimal, and
     * ID_7F010001 is one more. AttrIds closes only after the static initializer near its end, so
     * every field down to ID_7F04050C belongs to this class.
     */
    public static final class AttrIds {
        /**
         * 2130771968 equals 0x7F010000. Like the rest of this first run, it has a literal
         * initializer, so a class that reads AttrIds.ID_7F010000 gets the number compiled into its
         * own bytecode. Editing the number here does not change that class until it is recompiled.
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
         * The run skips 0x7F010018. ID_7F010017 is 2130771991 and this field is 2130771993, two
         * higher, because no field has the missing name.
         */
        public static final int ID_7F010019 = 2130771993;
        public static final int ID_7F01001A = 2130771994;
        public static final int ID_7F01001B = 2130771995;
        public static final int ID_7F01001C = 2130771996;
        /**
         * This is the second gap. After ID_7F01001C (2130771996) the next value is 2130772001, so
         * the four names 7F01001D through 7F010020 are not declared in AttrIds.
         */
        public static final int ID_7F010021 = 2130772001;
        public static final int ID_7F010022 = 2130772002;
        public static final int ID_7F010023 = 2130772003;

        /**
         * This constructor's closing brace on the next line ends only the constructor, not
         * AttrIds. The ID_7F04 fields that follow therefore stay inside AttrIds even though they
         * are indented less.
         */
        private AttrIds() {
        }

    /**
     * The ID_7F04 range in AttrIds starts here. 2130968576 is 0x7F040000, and each step in the hex
     * suffix adds one to the decimal value: ID_7F040019 = 2130968576 + 25 = 2130968601. ValueIds
     * declares a field with the same name and the same number; the two are separate fields,
     * reached as AttrIds.ID_7F040000 and ValueIds.ID_7F040000.
     */
    public static final int ID_7F040000 = 2130968576;

    /**
     * ID_7F040001 and ID_7F040003 are not declared in AttrIds, so this stretch steps by two:
     * 2130968576, 2130968578, 2130968580. ValueIds holds the missing numbers as ID_7F040001
     * (2130968577) and ID_7F040003 (2130968579).
     */
    public static final int ID_7F040002 = 2130968578;

    public static final int ID_7F040004 = 2130968580;

    public static final int ID_7F040005 = 2130968581;

    public static final int ID_7F040006 = 2130968582;

    public static final int ID_7F040007 = 2130968583;

    public static final int ID_7F040008 = 2130968584;

    public static final int ID_7F040009 = 2130968585;

    public static final int ID_7F04000A = 2130968586;

    public static final int ID_7F04000B = 2130968587;

    public static final int ID_7F04000C = 2130968588;

    public static final int ID_7F04000D = 2130968589;

    public static final int ID_7F04000E = 2130968590;

    public static final int ID_7F04000F = 2130968591;

    public static final int ID_7F040010 = 2130968592;

    public static final int ID_7F040011 = 2130968593;

    public static final int ID_7F040012 = 2130968594;

    public static final int ID_7F040013 = 2130968595;

    public static final int ID_7F040014 = 2130968596;

    public static final int ID_7F040015 = 2130968597;

    public static final int ID_7F040016 = 2130968598;

    public static final int ID_7F040017 = 2130968599;

    public static final int ID_7F040018 = 2130968600;

    public static final int ID_7F040019 = 2130968601;

    /**
     * This is a blank final, declared without a value and assigned 2130968619 (0x7F04002B) in the
     * static initializer at the end of AttrIds. Java requires exactly one assignment there, so
     * deleting that line or adding a second one is a compile error. Another class reading this
     * field loads it at run time rather than using a copied number.
     */
    public static final int ID_7F04002B;

    public static final int ID_7F040035;

    public static final int ID_7F04003E;

    /**
     * Inline values resume at 2130968643 after the three blank finals above. 2130968576 + 0x43
     * (67) gives the same number, matching the name's suffix.
     */
    public static final int ID_7F040043 = 2130968643;

    public static final int ID_7F040044 = 2130968644;

    public static final int ID_7F040046 = 2130968646;

    public static final int ID_7F040047 = 2130968647;

    public static final int ID_7F040048 = 2130968648;

    public static final int ID_7F040049 = 2130968649;

    public static final int ID_7F04004A = 2130968650;

    public static final int ID_7F04004B = 2130968651;

    public static final int ID_7F04004C = 2130968652;

    public static final int ID_7F04004D = 2130968653;

    public static final int ID_7F04004E = 2130968654;

    public static final int ID_7F04004F = 2130968655;

    public static final int ID_7F040050 = 2130968656;

    public static final int ID_7F040051 = 2130968657;

    /**
     * ID_7F040052 is blank, with inline neighbours 7F040051 (2130968657) and 7F040053
     * (2130968659). The static block gives it 2130968658, so the run stays unbroken. Unlike its
     * neighbours, it cannot be used as a case label in a switch statement, because only constant
     * variables can be.
     */
    public static final int ID_7F040052;

    public static final int ID_7F040053 = 2130968659;

    public static final int ID_7F040054 = 2130968660;

    public static final int ID_7F040057 = 2130968663;

    public static final int ID_7F040058 = 2130968664;

    public static final int ID_7F040059 = 2130968665;

    public static final int ID_7F04005B = 2130968667;

    public static final int ID_7F04005C = 2130968668;

    /**
     * These are four consecutive blanks, 0x7F040068 through 0x7F04006B, assigned 2130968680
     * through 2130968683 in the static initializer. ValueIds declares the same four names as
     * blanks with the same values in its own static block.
     */
    public static final int ID_7F040068;

    public static final int ID_7F040069;

    public static final int ID_7F04006A;

    public static final int ID_7F04006B;

    /**
     * 2130968711 equals 0x7F040087. The AttrIndices array w1 holds 2130968711 as a literal rather
     * than as a reference to this field, so editing one does not change the other.
     */
    public static final int ID_7F040087 = 2130968711;

    public static final int ID_7F040088 = 2130968712;

    public static final int ID_7F040089 = 2130968713;

    public static final int ID_7F04008A = 2130968714;

    public static final int ID_7F04008B = 2130968715;

    public static final int ID_7F04008C = 2130968716;

    public static final int ID_7F04008E = 2130968718;

    public static final int ID_7F04008F = 2130968719;

    public static final int ID_7F040090 = 2130968720;

    public static final int ID_7F040091 = 2130968721;

    public static final int ID_7F040093 = 2130968723;

    public static final int ID_7F040094 = 2130968724;

    public static final int ID_7F040095 = 2130968725;

    public static final int ID_7F040097 = 2130968727;

    public static final int ID_7F040098 = 2130968728;

    public static final int ID_7F040099 = 2130968729;

    public static final int ID_7F04009B = 2130968731;

    public static final int ID_7F04009C = 2130968732;

    /**
     * ID_7F0400CA (2130968778) opens a run that mixes inline and blank fields. 7F0400CB is blank
     * and set to 2130968779 in the static block, then 7F0400CC and 7F0400CD are inline again at
     * 2130968780 and 2130968781.
     */
    public static final int ID_7F0400CA = 2130968778;

    public static final int ID_7F0400CB;

    public static final int ID_7F0400CC = 2130968780;

    public static final int ID_7F0400CD = 2130968781;

    /**
     * 7F0400D8, 7F0400E3, 7F0400E7 and 7F0400EB are each blank, with no inline neighbour in
     * AttrIds. The static initializer sets them to 2130968792, 2130968803, 2130968807 and
     * 2130968811.
     */
    public static final int ID_7F0400D8;

    public static final int ID_7F0400E3;

    public static final int ID_7F0400E7;

    public static final int ID_7F0400EB;

    /**
     * 2130968817 equals 0x7F0400F1. The run from 7F0400F1 to 7F0400FC has no gaps and holds twelve
     * values ending at 2130968828. Then 7F0400FD is skipped and 7F0400FE resumes at 2130968830.
     */
    public static final int ID_7F0400F1 = 2130968817;

    public static final int ID_7F0400F2 = 2130968818;

    public static final int ID_7F0400F3 = 2130968819;

    public static final int ID_7F0400F4 = 2130968820;

    public static final int ID_7F0400F5 = 2130968821;

    public static final int ID_7F0400F6 = 2130968822;

    public static final int ID_7F0400F7 = 2130968823;

    public static final int ID_7F0400F8 = 2130968824;

    public static final int ID_7F0400F9 = 2130968825;

    public static final int ID_7F0400FA = 2130968826;

    public static final int ID_7F0400FB = 2130968827;

    public static final int ID_7F0400FC = 2130968828;

    public static final int ID_7F0400FE = 2130968830;

    public static final int ID_7F0400FF = 2130968831;

    public static final int ID_7F040100 = 2130968832;

    public static final int ID_7F040101 = 2130968833;

    public static final int ID_7F040102 = 2130968834;

    /**
     * This blank sits among inline fields: 7F040102 is 2130968834 and 7F040104 is 2130968836. The
     * static block fills this one with 2130968835.
     */
    public static final int ID_7F040103;

    public static final int ID_7F040104 = 2130968836;

    public static final int ID_7F040105 = 2130968837;

    public static final int ID_7F040106 = 2130968838;

    public static final int ID_7F040107 = 2130968839;

    /**
     * The blanks 7F040108 and 7F040109 hold 2130968840 and 2130968841. ValueIds holds the same two
     * numbers under ID_SECOND_BEFORE_7F04010A and ID_FIRST_BEFORE_7F04010A, so one number can be
     * reached under different names in different classes.
     */
    public static final int ID_7F040108;

    public static final int ID_7F040109;

    public static final int ID_7F04010C;

    public static final int ID_7F040111;

    public static final int ID_7F040112;

    public static final int ID_7F040115;

    public static final int ID_7F040119;

    /**
     * From 2130968874 (0x7F04012A) the run climbs by one to 7F040135 (2130968885). It then skips
     * 7F040136 and continues from 7F040137 (2130968887) to 7F040140 (2130968896).
     */
    public static final int ID_7F04012A = 2130968874;

    public static final int ID_7F04012B = 2130968875;

    public static final int ID_7F04012C = 2130968876;

    public static final int ID_7F04012D = 2130968877;

    public static final int ID_7F04012E = 2130968878;

    public static final int ID_7F04012F = 2130968879;

    public static final int ID_7F040130 = 2130968880;

    public static final int ID_7F040131 = 2130968881;

    public static final int ID_7F040132 = 2130968882;

    public static final int ID_7F040133 = 2130968883;

    public static final int ID_7F040134 = 2130968884;

    public static final int ID_7F040135 = 2130968885;

    public static final int ID_7F040137 = 2130968887;

    public static final int ID_7F040138 = 2130968888;

    public static final int ID_7F040139 = 2130968889;

    public static final int ID_7F04013A = 2130968890;

    public static final int ID_7F04013B = 2130968891;

    public static final int ID_7F04013C = 2130968892;

    public static final int ID_7F04013D = 2130968893;

    public static final int ID_7F04013E = 2130968894;

    public static final int ID_7F04013F = 2130968895;

    public static final int ID_7F040140 = 2130968896;

    /**
     * The value jumps from 2130968896 to 2130968943, so the 46 names 7F040141 through 7F04016E are
     * not in AttrIds. Some of them, ID_7F040141 through ID_7F040149, are declared in ValueIds
     * instead.
     */
    public static final int ID_7F04016F = 2130968943;

    public static final int ID_7F040170 = 2130968944;

    public static final int ID_7F040171 = 2130968945;

    public static final int ID_7F040172 = 2130968946;

    public static final int ID_7F040173 = 2130968947;

    public static final int ID_7F040174 = 2130968948;

    public static final int ID_7F040175 = 2130968949;

    public static final int ID_7F040176 = 2130968950;

    /**
     * 7F040183 to 7F040190 form one run with no gaps: fourteen values, 2130968963 through
     * 2130968976.
     */
    public static final int ID_7F040183 = 2130968963;

    public static final int ID_7F040184 = 2130968964;

    public static final int ID_7F040185 = 2130968965;

    public static final int ID_7F040186 = 2130968966;

    public static final int ID_7F040187 = 2130968967;

    public static final int ID_7F040188 = 2130968968;

    public static final int ID_7F040189 = 2130968969;

    public static final int ID_7F04018A = 2130968970;

    public static final int ID_7F04018B = 2130968971;

    public static final int ID_7F04018C = 2130968972;

    public static final int ID_7F04018D = 2130968973;

    public static final int ID_7F04018E = 2130968974;

    public static final int ID_7F04018F = 2130968975;

    public static final int ID_7F040190 = 2130968976;

    /**
     * The blanks 7F040196, 7F040198, 7F040199 and 7F04019A get 2130968982, 2130968984, 2130968985
     * and 2130968986 from the static block. 7F040197 is absent here; ValueIds declares it inline
     * as 2130968983.
     */
    public static final int ID_7F040196;

    public static final int ID_7F040198;

    public static final int ID_7F040199;

    public static final int ID_7F04019A;

    /**
     * 2130969008 equals 0x7F0401B0. Inline values run to 7F0401B6 (2130969014), then 7F0401B7 is
     * blank and assigned 2130969015.
     */
    public static final int ID_7F0401B0 = 2130969008;

    public static final int ID_7F0401B1 = 2130969009;

    public static final int ID_7F0401B2 = 2130969010;

    public static final int ID_7F0401B3 = 2130969011;

    public static final int ID_7F0401B4 = 2130969012;

    public static final int ID_7F0401B5 = 2130969013;

    public static final int ID_7F0401B6 = 2130969014;

    public static final int ID_7F0401B7;

    /**
     * After 7F0401B7, the names 7F0401B8 to 7F0401BA are absent. The run resumes here at
     * 2130969019 and rises by one to 7F0401C6 (2130969030).
     */
    public static final int ID_7F0401BB = 2130969019;

    public static final int ID_7F0401BC = 2130969020;

    public static final int ID_7F0401BD = 2130969021;

    public static final int ID_7F0401BE = 2130969022;

    public static final int ID_7F0401BF = 2130969023;

    public static final int ID_7F0401C0 = 2130969024;

    public static final int ID_7F0401C1 = 2130969025;

    public static final int ID_7F0401C2 = 2130969026;

    public static final int ID_7F0401C3 = 2130969027;

    public static final int ID_7F0401C4 = 2130969028;

    public static final int ID_7F0401C5 = 2130969029;

    public static final int ID_7F0401C6 = 2130969030;

    /**
     * 7F0401C9 (2130969033) is inline, and 7F0401CA below it is blank, assigned 2130969034 in the
     * static block. 7F0401C7 and 7F0401C8 are not declared.
     */
    public static final int ID_7F0401C9 = 2130969033;

    public static final int ID_7F0401CA;

    /**
     * These are five values with no gaps, 2130969069 through 2130969073, for 7F0401ED to 7F0401F1.
     * The following jump to 7F040225 skips 51 names.
     */
    public static final int ID_7F0401ED = 2130969069;

    public static final int ID_7F0401EE = 2130969070;

    public static final int ID_7F0401EF = 2130969071;

    public static final int ID_7F0401F0 = 2130969072;

    public static final int ID_7F0401F1 = 2130969073;

    /**
     * 2130969125 equals 0x7F040225. Three values follow, then a gap at 7F040228 and 7F040229, then
     * 7F04022A through 7F040232 (2130969130 to 2130969138).
     */
    public static final int ID_7F040225 = 2130969125;

    public static final int ID_7F040226 = 2130969126;

    public static final int ID_7F040227 = 2130969127;

    public static final int ID_7F04022A = 2130969130;

    public static final int ID_7F04022B = 2130969131;

    public static final int ID_7F04022C = 2130969132;

    public static final int ID_7F04022D = 2130969133;

    public static final int ID_7F04022E = 2130969134;

    public static final int ID_7F04022F = 2130969135;

    public static final int ID_7F040230 = 2130969136;

    public static final int ID_7F040231 = 2130969137;

    public static final int ID_7F040232 = 2130969138;

    /**
     * 7F040233 to 7F040235 are skipped. The values 2130969142 through 2130969146 cover 7F040236 to
     * 7F04023A.
     */
    public static final int ID_7F040236 = 2130969142;

    public static final int ID_7F040237 = 2130969143;

    public static final int ID_7F040238 = 2130969144;

    public static final int ID_7F040239 = 2130969145;

    public static final int ID_7F04023A = 2130969146;

    /**
     * This is a single blank at 0x7F04025E, set to 2130969182. ValueIds declares the same blank
     * name with the same value, between its inline 7F04025D (2130969181) and 7F04025F
     * (2130969183).
     */
    public static final int ID_7F04025E;

    /**
     * From 2130969189 (7F040265) the values rise by one to 2130969206 (7F040276). 7F040277 and
     * 7F040278 are skipped before 7F040279 to 7F04027C.
     */
    public static final int ID_7F040265 = 2130969189;

    public static final int ID_7F040266 = 2130969190;

    public static final int ID_7F040267 = 2130969191;

    public static final int ID_7F040268 = 2130969192;

    public static final int ID_7F040269 = 2130969193;

    public static final int ID_7F04026A = 2130969194;

    public static final int ID_7F04026B = 2130969195;

    public static final int ID_7F04026C = 2130969196;

    public static final int ID_7F04026D = 2130969197;

    public static final int ID_7F04026E = 2130969198;

    public static final int ID_7F04026F = 2130969199;

    public static final int ID_7F040270 = 2130969200;

    public static final int ID_7F040271 = 2130969201;

    public static final int ID_7F040272 = 2130969202;

    public static final int ID_7F040273 = 2130969203;

    public static final int ID_7F040274 = 2130969204;

    public static final int ID_7F040275 = 2130969205;

    public static final int ID_7F040276 = 2130969206;

    public static final int ID_7F040279 = 2130969209;

    public static final int ID_7F04027A = 2130969210;

    public static final int ID_7F04027B = 2130969211;

    public static final int ID_7F04027C = 2130969212;

    /**
     * 7F0402A6 to 7F0402BB form a run of 22 values with no gaps, 2130969254 through 2130969275.
     * The AttrIndices arrays T6, a9 and Ra contain this whole stretch as literal numbers.
     */
    public static final int ID_7F0402A6 = 2130969254;

    public static final int ID_7F0402A7 = 2130969255;

    public static final int ID_7F0402A8 = 2130969256;

    public static final int ID_7F0402A9 = 2130969257;

    public static final int ID_7F0402AA = 2130969258;

    public static final int ID_7F0402AB = 2130969259;

    public static final int ID_7F0402AC = 2130969260;

    public static final int ID_7F0402AD = 2130969261;

    public static final int ID_7F0402AE = 2130969262;

    public static final int ID_7F0402AF = 2130969263;

    public static final int ID_7F0402B0 = 2130969264;

    public static final int ID_7F0402B1 = 2130969265;

    public static final int ID_7F0402B2 = 2130969266;

    public static final int ID_7F0402B3 = 2130969267;

    public static final int ID_7F0402B4 = 2130969268;

    public static final int ID_7F0402B5 = 2130969269;

    public static final int ID_7F0402B6 = 2130969270;

    public static final int ID_7F0402B7 = 2130969271;

    public static final int ID_7F0402B8 = 2130969272;

    public static final int ID_7F0402B9 = 2130969273;

    public static final int ID_7F0402BA = 2130969274;

    public static final int ID_7F0402BB = 2130969275;

    /**
     * This blank is assigned 2130969302 (0x7F0402D6). ValueIds declares the same blank with the
     * same value, between its inline 7F0402D5 (2130969301) and 7F0402D7 (2130969303).
     */
    public static final int ID_7F0402D6;

    /**
     * These are nine values with no gaps, 2130969311 (7F0402DF) through 2130969319 (7F0402E7).
     */
    public static final int ID_7F0402DF = 2130969311;

    public static final int ID_7F0402E0 = 2130969312;

    public static final int ID_7F0402E1 = 2130969313;

    public static final int ID_7F0402E2 = 2130969314;

    public static final int ID_7F0402E3 = 2130969315;

    public static final int ID_7F0402E4 = 2130969316;

    public static final int ID_7F0402E5 = 2130969317;

    public static final int ID_7F0402E6 = 2130969318;

    public static final int ID_7F0402E7 = 2130969319;

    /**
     * In the run from 7F0402FA to 7F040306, the names 7F0402FB, 7F040300, 7F040301 and 7F040303
     * are blank and get 2130969339, 2130969344, 2130969345 and 2130969347 from the static block.
     * The numbers still rise by one across the whole run, from 2130969338 to 2130969350.
     */
    public static final int ID_7F0402FA = 2130969338;

    public static final int ID_7F0402FB;

    public static final int ID_7F0402FC = 2130969340;

    public static final int ID_7F0402FD = 2130969341;

    public static final int ID_7F0402FE = 2130969342;

    public static final int ID_7F0402FF = 2130969343;

    public static final int ID_7F040300;

    public static final int ID_7F040301;

    public static final int ID_7F040302 = 2130969346;

    public static final int ID_7F040303;

    public static final int ID_7F040304 = 2130969348;

    public static final int ID_7F040305 = 2130969349;

    public static final int ID_7F040306 = 2130969350;

    /**
     * There are seven blanks here: 7F04030D, 7F04030E, 7F040310 and 7F040312 to 7F040315, set to
     * 2130969357, 2130969358, 2130969360 and 2130969362 to 2130969365. ValueIds declares these
     * same names as blanks with the same values. ValueIds also declares inline 7F04030F
     * (2130969359) and 7F040311 (2130969361), which are absent here.
     */
    public static final int ID_7F04030D;

    public static final int ID_7F04030E;

    public static final int ID_7F040310;

    public static final int ID_7F040312;

    public static final int ID_7F040313;

    public static final int ID_7F040314;

    public static final int ID_7F040315;

    /**
     * 7F040337 is blank and gets 2130969399; 7F040338 to 7F04033F are inline, from 2130969400 to
     * 2130969407.
     */
    public static final int ID_7F040337;

    public static final int ID_7F040338 = 2130969400;

    public static final int ID_7F040339 = 2130969401;

    public static final int ID_7F04033A = 2130969402;

    public static final int ID_7F04033B = 2130969403;

    public static final int ID_7F04033C = 2130969404;

    public static final int ID_7F04033D = 2130969405;

    public static final int ID_7F04033E = 2130969406;

    public static final int ID_7F04033F = 2130969407;

    /**
     * From 7F040340 to 7F04034C, blank and inline fields alternate irregularly. Every value still
     * equals 0x7F040000 plus the name's last three hex digits: the static block gives 7F040340 the
     * value 2130969408 and 7F04034C the value 2130969420.
     */
    public static final int ID_7F040340;

    public static final int ID_7F040341 = 2130969409;

    public static final int ID_7F040342 = 2130969410;

    public static final int ID_7F040343;

    public static final int ID_7F040344;

    public static final int ID_7F040345;

    public static final int ID_7F040346 = 2130969414;

    public static final int ID_7F040347 = 2130969415;

    public static final int ID_7F040348 = 2130969416;

    public static final int ID_7F040349;

    public static final int ID_7F04034A;

    public static final int ID_7F04034B = 2130969419;

    public static final int ID_7F04034C;

    /**
     * The blanks 7F040366, 7F040367 and 7F040369 get 2130969446, 2130969447 and 2130969449.
     * ValueIds declares 7F040368 inline as 2130969448, the number between them.
     */
    public static final int ID_7F040366;

    public static final int ID_7F040367;

    public static final int ID_7F040369;

    /**
     * 2130969478 equals 0x7F040386. 7F040389 is skipped: 7F040388 is 2130969480 and 7F04038A is
     * 2130969482.
     */
    public static final int ID_7F040386 = 2130969478;

    public static final int ID_7F040387 = 2130969479;

    public static final int ID_7F040388 = 2130969480;

    public static final int ID_7F04038A = 2130969482;

    public static final int ID_7F04038B = 2130969483;

    public static final int ID_7F04038C = 2130969484;

    public static final int ID_7F04038D = 2130969485;

    public static final int ID_7F04038E = 2130969486;

    public static final int ID_7F04038F = 2130969487;

    public static final int ID_7F040390 = 2130969488;

    public static final int ID_7F040391 = 2130969489;

    public static final int ID_7F040392 = 2130969490;

    public static final int ID_7F040393 = 2130969491;

    public static final int ID_7F040395 = 2130969493;

    public static final int ID_7F040396 = 2130969494;

    public static final int ID_7F040397 = 2130969495;

    public static final int ID_7F040398 = 2130969496;

    public static final int ID_7F040399 = 2130969497;

    /**
     * 7F04039A to 7F04039E are absent. This run covers 7F04039F to 7F0403A2, which is 2130969503
     * through 2130969506.
     */
    public static final int ID_7F04039F = 2130969503;

    public static final int ID_7F0403A0 = 2130969504;

    public static final int ID_7F0403A1 = 2130969505;

    public static final int ID_7F0403A2 = 2130969506;

    /**
     * This is a lone blank, 2130969548 (0x7F0403CC). ValueIds declares the same blank and holds
     * its neighbours 7F0403CB (2130969547) and 7F0403CD (2130969549) inline.
     */
    public static final int ID_7F0403CC;

    /**
     * From here to 7F04040B the values are scattered, in pairs and short runs such as 2130969583
     * to 2130969584 and 2130969605 to 2130969611. Each one still equals 0x7F040000 plus the name's
     * hex suffix.
     */
    public static final int ID_7F0403EF = 2130969583;

    public static final int ID_7F0403F0 = 2130969584;

    public static final int ID_7F0403F6 = 2130969590;

    public static final int ID_7F0403F7 = 2130969591;

    public static final int ID_7F0403FD = 2130969597;

    public static final int ID_7F0403FF = 2130969599;

    public static final int ID_7F040400 = 2130969600;

    public static final int ID_7F040401 = 2130969601;

    public static final int ID_7F040405 = 2130969605;

    public static final int ID_7F040406 = 2130969606;

    public static final int ID_7F040407 = 2130969607;

    public static final int ID_7F040408 = 2130969608;

    public static final int ID_7F040409 = 2130969609;

    public static final int ID_7F04040A = 2130969610;

    public static final int ID_7F04040B = 2130969611;

    /**
     * These are seven values with no gaps, 2130969632 (7F040420) to 2130969638 (7F040426).
     */
    public static final int ID_7F040420 = 2130969632;

    public static final int ID_7F040421 = 2130969633;

    public static final int ID_7F040422 = 2130969634;

    public static final int ID_7F040423 = 2130969635;

    public static final int ID_7F040424 = 2130969636;

    public static final int ID_7F040425 = 2130969637;

    public static final int ID_7F040426 = 2130969638;

    /**
     * The blanks 7F04043A to 7F04043D are set to 2130969658 through 2130969661. In ValueIds,
     * 2130969658 and 2130969659 are also held by ID_THIRD_AFTER_7F040437 and
     * ID_FOURTH_AFTER_7F040437, so matching on the number alone cannot tell those names apart.
     */
    public static final int ID_7F04043A;

    public static final int ID_7F04043B;

    public static final int ID_7F04043C;

    public static final int ID_7F04043D;

    /**
     * These are five blanks, 7F04044D to 7F040451 (2130969677 to 2130969681). The AttrIndices
     * array A0 lists four of these numbers, 2130969677, 2130969678, 2130969680 and 2130969681,
     * leaving out 2130969679.
     */
    public static final int ID_7F04044D;

    public static final int ID_7F04044E;

    public static final int ID_7F04044F;

    public static final int ID_7F040450;

    public static final int ID_7F040451;

    /**
     * From 2130969683 (7F040453) the values rise to 2130969706 (7F04046A), skipping the names
     * 7F040455 and 7F040462. 7F040465 in this stretch is blank and set to 2130969701.
     */
    public static final int ID_7F040453 = 2130969683;

    public static final int ID_7F040454 = 2130969684;

    public static final int ID_7F040456 = 2130969686;

    public static final int ID_7F040457 = 2130969687;

    public static final int ID_7F040458 = 2130969688;

    public static final int ID_7F040459 = 2130969689;

    public static final int ID_7F04045A = 2130969690;

    public static final int ID_7F04045B = 2130969691;

    public static final int ID_7F04045C = 2130969692;

    public static final int ID_7F04045D = 2130969693;

    public static final int ID_7F04045E = 2130969694;

    public static final int ID_7F04045F = 2130969695;

    public static final int ID_7F040460 = 2130969696;

    public static final int ID_7F040461 = 2130969697;

    public static final int ID_7F040463 = 2130969699;

    public static final int ID_7F040464 = 2130969700;

    public static final int ID_7F040465;

    public static final int ID_7F040466 = 2130969702;

    public static final int ID_7F040467 = 2130969703;

    public static final int ID_7F040468 = 2130969704;

    public static final int ID_7F040469 = 2130969705;

    public static final int ID_7F04046A = 2130969706;

    /**
     * This blank is 2130969726 (0x7F04047E). ValueIds declares the same blank, with inline
     * 7F04047D and 7F04047F on either side of it.
     */
    public static final int ID_7F04047E;

    /**
     * 7F040489 to 7F04049E is one run, 2130969737 to 2130969758. 7F040492 within it is blank and
     * assigned 2130969746 in the static block.
     */
    public static final int ID_7F040489 = 2130969737;

    public static final int ID_7F04048A = 2130969738;

    public static final int ID_7F04048B = 2130969739;

    public static final int ID_7F04048C = 2130969740;

    public static final int ID_7F04048D = 2130969741;

    public static final int ID_7F04048E = 2130969742;

    public static final int ID_7F04048F = 2130969743;

    public static final int ID_7F040490 = 2130969744;

    public static final int ID_7F040491 = 2130969745;

    public static final int ID_7F040492;

    public static final int ID_7F040493 = 2130969747;

    public static final int ID_7F040494 = 2130969748;

    public static final int ID_7F040495 = 2130969749;

    public static final int ID_7F040496 = 2130969750;

    public static final int ID_7F040497 = 2130969751;

    public static final int ID_7F040498 = 2130969752;

    public static final int ID_7F040499 = 2130969753;

    public static final int ID_7F04049A = 2130969754;

    public static final int ID_7F04049B = 2130969755;

    public static final int ID_7F04049C = 2130969756;

    public static final int ID_7F04049D = 2130969757;

    public static final int ID_7F04049E = 2130969758;

    /**
     * The blanks 7F0404A1 and 7F0404A7 get 2130969761 and 2130969767. The names from 7F0404A2 to
     * 7F0404A6 are not declared in AttrIds.
     */
    public static final int ID_7F0404A1;

    public static final int ID_7F0404A7;

    /**
     * 7F0404C6 to 7F0404DC cover 2130969798 to 2130969820, except 7F0404D6, which is not declared.
     * 7F0404CE and 7F0404D1 are blank and get 2130969806 and 2130969809.
     */
    public static final int ID_7F0404C6 = 2130969798;

    public static final int ID_7F0404C7 = 2130969799;

    public static final int ID_7F0404C8 = 2130969800;

    public static final int ID_7F0404C9 = 2130969801;

    public static final int ID_7F0404CA = 2130969802;

    public static final int ID_7F0404CB = 2130969803;

    public static final int ID_7F0404CC = 2130969804;

    public static final int ID_7F0404CD = 2130969805;

    public static final int ID_7F0404CE;

    public static final int ID_7F0404CF = 2130969807;

    public static final int ID_7F0404D0 = 2130969808;

    public static final int ID_7F0404D1;

    public static final int ID_7F0404D2 = 2130969810;

    public static final int ID_7F0404D3 = 2130969811;

    public static final int ID_7F0404D4 = 2130969812;

    public static final int ID_7F0404D5 = 2130969813;

    public static final int ID_7F0404D7 = 2130969815;

    public static final int ID_7F0404D8 = 2130969816;

    public static final int ID_7F0404D9 = 2130969817;

    public static final int ID_7F0404DA = 2130969818;

    public static final int ID_7F0404DB = 2130969819;

    public static final int ID_7F0404DC = 2130969820;

    /**
     * This blank is 2130969828 (0x7F0404E4). ValueIds also declares it as a blank with this value.
     */
    public static final int ID_7F0404E4;

    /**
     * This is the last AttrIds run: 2130969861 (7F040505) to 2130969868 (7F04050C). The
     * AttrIndices array rj ends with 2130969866, 2130969867 and 2130969868, the values of the
     * final three names here.
     */
    public static final int ID_7F040505 = 2130969861;

    public static final int ID_7F040506 = 2130969862;

    public static final int ID_7F040507 = 2130969863;

    public static final int ID_7F040508 = 2130969864;

    public static final int ID_7F040509 = 2130969865;

    public static final int ID_7F04050A = 2130969866;

    public static final int ID_7F04050B = 2130969867;

    public static final int ID_7F04050C = 2130969868;

    // Assigned here rather than inline, so these are not compile-time constants.
    static {
      // Each line gives one blank final its only value. No assignment reads another field, so the
      // order of these lines does not matter. Each name must still appear exactly once: javac
      // rejects a blank final that is left unassigned or assigned twice.
      ID_7F04002B = 2130968619;
      // As a check on the pattern, 0x7F040000 is 2130968576, and adding 0x35 (53) gives
      // 2130968629, the number here.
      ID_7F040035 = 2130968629;
      ID_7F04003E = 2130968638;
      ID_7F040052 = 2130968658;
      ID_7F040068 = 2130968680;
      ID_7F040069 = 2130968681;
      ID_7F04006A = 2130968682;
      ID_7F04006B = 2130968683;
      ID_7F0400CB = 2130968779;
      ID_7F0400D8 = 2130968792;
      ID_7F0400E3 = 2130968803;
      ID_7F0400E7 = 2130968807;
      ID_7F0400EB = 2130968811;
      ID_7F040103 = 2130968835;
      ID_7F040108 = 2130968840;
      ID_7F040109 = 2130968841;
      ID_7F04010C = 2130968844;
      ID_7F040111 = 2130968849;
      ID_7F040112 = 2130968850;
      ID_7F040115 = 2130968853;
      ID_7F040119 = 2130968857;
      ID_7F040196 = 2130968982;
      ID_7F040198 = 2130968984;
      ID_7F040199 = 2130968985;
      ID_7F04019A = 2130968986;
      ID_7F0401B7 = 2130969015;
      ID_7F0401CA = 2130969034;
      ID_7F04025E = 2130969182;
      ID_7F0402D6 = 2130969302;
      ID_7F0402FB = 2130969339;
      ID_7F040300 = 2130969344;
      ID_7F040301 = 2130969345;
      ID_7F040303 = 2130969347;
      ID_7F04030D = 2130969357;
      ID_7F04030E = 2130969358;
      ID_7F040310 = 2130969360;
      ID_7F040312 = 2130969362;
      ID_7F040313 = 2130969363;
      ID_7F040314 = 2130969364;
      ID_7F040315 = 2130969365;
      ID_7F040337 = 2130969399;
      ID_7F040340 = 2130969408;
      ID_7F040343 = 2130969411;
      ID_7F040344 = 2130969412;
      ID_7F040345 = 2130969413;
      ID_7F040349 = 2130969417;
      ID_7F04034A = 2130969418;
      ID_7F04034C = 2130969420;
      ID_7F040366 = 2130969446;
      ID_7F040367 = 2130969447;
      ID_7F040369 = 2130969449;
      ID_7F0403CC = 2130969548;
      ID_7F04043A = 2130969658;
      ID_7F04043B = 2130969659;
      ID_7F04043C = 2130969660;
      ID_7F04043D = 2130969661;
      ID_7F04044D = 2130969677;
      ID_7F04044E = 2130969678;
      ID_7F04044F = 2130969679;
      ID_7F040450 = 2130969680;
      ID_7F040451 = 2130969681;
      ID_7F040465 = 2130969701;
      ID_7F04047E = 2130969726;
      ID_7F040492 = 2130969746;
      ID_7F0404A1 = 2130969761;
      ID_7F0404A7 = 2130969767;
      ID_7F0404CE = 2130969806;
      ID_7F0404D1 = 2130969809;
      // This is the last assignment of the block. The block reads no other class, so it runs to
      // the end before any other class can see a value from AttrIds.
      ID_7F0404E4 = 2130969828;
    }

    }

    /**
     * Holds the ID_7F02 constants. 2130837504 is 0x7F020000, and each other field adds its hex
     * suffix: ID_7F02001C = 2130837504 + 28 = 2130837532. Twelve of the twenty fields are blank
     * and assigned in the static block below.
     */
    public static final class DrawableIds {
        public static final int ID_7F020000 = 2130837504;
        /**
         * Between 0x7F020002 and 0x7F020018, 21 names are not declared, so the values jump from
         * 2130837506 (ID_7F020002) to 2130837528.
         */
        public static final int ID_7F020001;
        public static final int ID_7F020002;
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
            // Reading DrawableIds.ID_7F020001 from another class runs this block first, as part of
            // initializing DrawableIds. Reading an inline field such as ID_7F020000 does not,
            // because its value is already compiled into the reader.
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
         * The constructor is declared after the static block. Its position has no effect on when
         * the block runs, which is at class initialization, not at construction.
         */
        private DrawableIds() {
        }
    }

    // Constants declared without a value here are assigned in the static initializer.
    public static final class ValueIds {
        /**
         * ValueIds and AttrIds declare many of the same names with the same numbers, for example
         * ID_7F040000 = 2130968576 and ID_7F04002B = 2130968619 in both. ValueIds also holds names
         * that AttrIds lacks, such as ID_7F040001 and ID_7F040003, while AttrIds holds 7F040004 to
         * 7F040019, which are absent here.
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
        public static final int ID_7F04002B;
        public static final int ID_7F04002C = 2130968620;
        public static final int ID_7F04002D = 2130968621;
        public static final int ID_7F04002E = 2130968622;
        public static final int ID_7F04002F = 2130968623;
        public static final int ID_7F040030 = 2130968624;
        public static final int ID_7F040031 = 2130968625;
        public static final int ID_7F040033 = 2130968627;
        /**
         * This blank is set to 2130968628 in the static block. That is ID_7F040033 (2130968627)
         * plus one, which is 0x7F040034. ValueIds declares no field named ID_7F040034, so this is
         * the only name for that number in this class.
         */
        public static final int ID_AFTER_7F040033;
        public static final int ID_7F040036 = 2130968630;
        public static final int ID_7F040037 = 2130968631;
        /**
         * 7F040038, 7F040039 and 7F04003B are not declared, so this stretch reads 2130968631,
         * 2130968634, 2130968636.
         */
        public static final int ID_7F04003A = 2130968634;
        public static final int ID_7F04003C = 2130968636;
        public static final int ID_7F04003D = 2130968637;
        public static final int ID_7F04003E;
        public static final int ID_7F04003F = 2130968639;
        public static final int ID_7F040040 = 2130968640;
        public static final int ID_7F040041 = 2130968641;
        public static final int ID_7F040042 = 2130968642;
        /**
         * 2130968669 equals 0x7F04005D. The run continues to 7F040077 (2130968695), with the
         * blanks 7F040068 to 7F04006B in the middle. The AttrIndices array Mq contains 2130968684
         * through 2130968694, the inline values 7F04006C to 7F040076.
         */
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
        /**
         * 7F040078 to 7F040083 are absent. The three values that follow, 2130968708 to 2130968710,
         * all appear in the AttrIndices array w1.
         */
        public static final int ID_7F040084 = 2130968708;
        public static final int ID_7F040085 = 2130968709;
        public static final int ID_7F040086 = 2130968710;
        /**
         * The values jump to 0x7F0400CE (2130968782). From here to 7F0400E8 they rise by one, with
         * blanks at 7F0400D8, 7F0400E3 and 7F0400E7 that the static block fills.
         */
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
         * This blank is 2130968811, one past ID_7F0400EA (2130968810). AttrIds.ID_7F0400EB holds
         * the same number, so this name and that one lead to one value.
         */
        public static final int ID_AFTER_7F0400EA;
        public static final int ID_7F0400F0 = 2130968816;
        /**
         * ID_SECOND_BEFORE_7F04010A is 2130968840 and ID_FIRST_BEFORE_7F04010A is 2130968841, two
         * and one below ID_7F04010A (2130968842). Both are blank. Declaring the second before the
         * first matches their rising values.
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
         * This blank is 2130968853, one past ID_7F040114 (2130968852), and the same number as
         * AttrIds.ID_7F040115.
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
        /**
         * The values jump from 2130968873 (7F040129) to 2130968897 (7F040141). The AttrIndices
         * array Mq lists 2130968899 to 2130968904, which are 7F040143 to 7F040148 here.
         */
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
        /**
         * 7F040191 to 7F0401A8 run without gaps from 2130968977 to 2130969000. This includes the
         * blanks 7F040196 and 7F040198 to 7F04019A, which the static block fills.
         */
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
        /**
         * 7F0401CB to 7F0401DD is one run of 19 values, 2130969035 to 2130969053. The arrays T6,
         * a9 and Ra in AttrIndices contain most of it but leave out 2130969048, which is 7F0401D8.
         */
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
        /**
         * 7F0401DE to 7F0401E1 are absent. 7F0401E2 to 7F0401EC follow, 2130969058 to 2130969068.
         * The AttrIndices array le holds six of these, 2130969060 to 2130969065.
         */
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
        /**
         * The values jump to 2130969147 (0x7F04023B). 7F04023C is skipped, so the next value is
         * 2130969149.
         */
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
        /**
         * A pair, 7F04027D and 7F04027E (2130969213, 2130969214), comes first. Then 7F04028A to
         * 7F0402A5 run without gaps from 2130969226 to 2130969253.
         */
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
        /**
         * AttrIds covers 7F0402A6 to 7F0402BB, and ValueIds picks up at 7F0402BC (2130969276).
         * Together the two classes cover 7F04028A through 7F0402C9 with no missing number.
         */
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
        /**
         * 7F040307 to 7F04031F cover 2130969351 to 2130969375. The seven blanks 7F04030D,
         * 7F04030E, 7F040310 and 7F040312 to 7F040315 in this run have the same names and values
         * in AttrIds.
         */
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
        /**
         * Short runs follow: 2130969392 to 2130969393, then 2130969396 to 2130969398, then a jump
         * to 7F04034D (2130969421).
         */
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
        /**
         * 7F040361 to 7F04036A rise from 2130969441 to 2130969450. The blanks 7F040366, 7F040367
         * and 7F040369 are filled with 2130969446, 2130969447 and 2130969449.
         */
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
        /**
         * This is a single value, 2130969507 (0x7F0403A3). The AttrIndices array Oa pairs it with
         * 2130968868.
         */
        public static final int ID_7F0403A3 = 2130969507;
        /**
         * 7F0403BE to 7F0403D5 span 2130969534 to 2130969557. 7F0403C9 is not declared, and
         * 7F0403CC is blank.
         */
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
         * These four blanks are named by their distance after ID_7F040437 (2130969655). The static
         * block sets them to 2130969656, 2130969657, 2130969658 and 2130969659, one to four
         * higher. AttrIds stores the last two numbers as ID_7F04043A and ID_7F04043B.
         */
        public static final int ID_FIRST_AFTER_7F040437;
        public static final int ID_SECOND_AFTER_7F040437;
        public static final int ID_THIRD_AFTER_7F040437;
        public static final int ID_FOURTH_AFTER_7F040437;
        /**
         * 7F04043E comes first, then 7F040440 to 7F040452 from 2130969664 to 2130969682, with the
         * five blanks 7F04044D to 7F040451 inside. 7F04043F is not declared.
         */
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
        public static final int ID_7F04044D;
        public static final int ID_7F04044E;
        public static final int ID_7F04044F;
        public static final int ID_7F040450;
        public static final int ID_7F040451;
        public static final int ID_7F040452 = 2130969682;
        /**
         * 7F04046B to 7F040488 is one run, 2130969707 to 2130969736. 7F04047E in it is blank and
         * filled with 2130969726. The AttrIndices array Sp lists 2130969703 to 2130969729 but
         * leaves out 2130969726.
         */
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
         * This blank is 2130969764, one past ID_7F0404A3 (2130969763), which is 0x7F0404A4.
         * Neither AttrIds nor ValueIds declares a field named ID_7F0404A4.
         */
        public static final int ID_AFTER_7F0404A3;
        /**
         * 7F0404A8 to 7F0404B1 cover 2130969768 to 2130969777. 7F0404A4 to 7F0404A7 have no field
         * of their own in ValueIds; AttrIds declares 7F0404A7.
         */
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
        /**
         * 7F0404DD to 7F0404E8 run from 2130969821 to 2130969832. 7F0404E4 in it is blank and set
         * to 2130969828.
         */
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
        /**
         * The names are sparse from here: 7F0404EE, 7F0404F0, 7F0404F4, then 7F0404F6 to 7F040504
         * rising by one to 2130969860. That is one below AttrIds.ID_7F040505 (2130969861), the
         * first value of AttrIds' last run.
         */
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
            // This block assigns ValueIds' blanks, including the five names given relative to a
            // neighbour. For those, the value is the neighbour's number plus or minus the count:
            // ID_AFTER_7F040033 = 2130968627 + 1. That relation exists only in these literals, so
            // changing either number means changing both.
            ID_7F04002B = 2130968619;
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
            ID_AFTER_7F0404A3 = 2130969764;
            ID_7F0404E4 = 2130969828;
        }
    }

  /**
   * Four constants with the 0x7F05 prefix. 2131034112 is 0x7F050000, and ID_7F050006 = 2131034112
   * + 6 = 2131034118. 7F050003 to 7F050005 are not declared.
   */
  public static final class OtherIds {
    public static final int ID_7F050000 = 2131034112;

    public static final int ID_7F050001 = 2131034113;

    public static final int ID_7F050002 = 2131034114;

    public static final int ID_7F050006 = 2131034118;

    private OtherIds() { }
  }

    /**
     * idLowerA through idLowerZ hold 2131099648 through 2131099673, one apart, and idUpperA
     * continues at 2131099674, the next number. Each later group, named with a 0, 1 or 2 suffix,
     * starts above the group before it.
     */
    public static final class Ids {
        /**
         * The upper-case names without a digit are not evenly spaced. idUpperA to idUpperC are
         * 2131099674 to 2131099676, then idUpperD jumps to 2131099681; idUpperT is 2131099736 and
         * idUpperU is 2131099756. Each name in this statement is a constant variable of its own,
         * exactly as if declared on a separate line.
         */
        public static final int idUpperA = 2131099674, idUpperB = 2131099675, idUpperC = 2131099676, idUpperD = 2131099681, idUpperE = 2131099682, idUpperF = 2131099683, idUpperG = 2131099684, idUpperH = 2131099697, idUpperI = 2131099698, idUpperJ = 2131099699, idUpperK = 2131099700, idUpperL = 2131099701, idUpperM = 2131099702, idUpperN = 2131099708, idUpperO = 2131099709, idUpperP = 2131099711, idUpperQ = 2131099712, idUpperR = 2131099713, idUpperS = 2131099714, idUpperT = 2131099736, idUpperU = 2131099756, idUpperV = 2131099757, idUpperW = 2131099758, idUpperX = 2131099759, idUpperY = 2131099760, idUpperZ = 2131099761;
        /**
         * These are the lowest values in Ids. idLowerA is 2131099648, which is 0x7F060000, and
         * each following letter adds one, so idLowerZ = 2131099648 + 25 = 2131099673.
         */
        public static final int idLowerA = 2131099648, idLowerB = 2131099649, idLowerC = 2131099650, idLowerD = 2131099651, idLowerE = 2131099652, idLowerF = 2131099653, idLowerG = 2131099654, idLowerH = 2131099655, idLowerI = 2131099656, idLowerJ = 2131099657, idLowerK = 2131099658, idLowerL = 2131099659, idLowerM = 2131099660, idLowerN = 2131099661, idLowerO = 2131099662, idLowerP = 2131099663, idLowerQ = 2131099664, idLowerR = 2131099665, idLowerS = 2131099666, idLowerT = 2131099667, idLowerU = 2131099668, idLowerV = 2131099669, idLowerW = 2131099670, idLowerX = 2131099671, idLowerY = 2131099672, idLowerZ = 2131099673;
        /**
         * idUpperA0 to idUpperF0 are 2131099788 to 2131099793, then idUpperG0 skips 2131099794.
         * The upper-case 0 group starts right after idLowerZ0 (2131099787), so within this group
         * the lower-case names come first in numeric order.
         */
        public static final int idUpperA0 = 2131099788, idUpperB0 = 2131099789, idUpperC0 = 2131099790, idUpperD0 = 2131099791, idUpperE0 = 2131099792, idUpperF0 = 2131099793, idUpperG0 = 2131099795;
        public static final int idUpperH0 = 2131099796, idUpperI0 = 2131099797, idUpperJ0 = 2131099798, idUpperK0 = 2131099810, idUpperL0 = 2131099811;
        /**
         * idUpperP0 is 2131099826 and idUpperQ0 is 2131099886, a gap of 60.
         */
        public static final int idUpperM0 = 2131099822, idUpperN0 = 2131099823, idUpperO0 = 2131099825, idUpperP0 = 2131099826, idUpperQ0 = 2131099886, idUpperR0 = 2131099887, idUpperS0 = 2131099888, idUpperT0 = 2131099889, idUpperU0 = 2131099890;
        public static final int idUpperV0 = 2131099891, idUpperW0 = 2131099892, idUpperX0 = 2131099893, idUpperY0 = 2131099894, idUpperZ0 = 2131099895;
        /**
         * idLowerA0 to idLowerZ0 have no gaps, running from 2131099762 to 2131099787 and starting
         * one after idUpperZ (2131099761).
         */
        public static final int idLowerA0 = 2131099762, idLowerB0 = 2131099763, idLowerC0 = 2131099764, idLowerD0 = 2131099765, idLowerE0 = 2131099766, idLowerF0 = 2131099767, idLowerG0 = 2131099768;
        public static final int idLowerH0 = 2131099769, idLowerI0 = 2131099770, idLowerJ0 = 2131099771, idLowerK0 = 2131099772, idLowerL0 = 2131099773, idLowerM0 = 2131099774, idLowerN0 = 2131099775, idLowerO0 = 2131099776, idLowerP0 = 2131099777, idLowerQ0 = 2131099778, idLowerR0 = 2131099779, idLowerS0 = 2131099780, idLowerT0 = 2131099781, idLowerU0 = 2131099782, idLowerV0 = 2131099783, idLowerW0 = 2131099784, idLowerX0 = 2131099785, idLowerY0 = 2131099786, idLowerZ0 = 2131099787;
        /**
         * idUpperA1 to idUpperZ1 have no gaps: 26 values, from 2131099940 to 2131099965, across
         * all four declaration lines.
         */
        public static final int idUpperA1 = 2131099940, idUpperB1 = 2131099941, idUpperC1 = 2131099942, idUpperD1 = 2131099943, idUpperE1 = 2131099944, idUpperF1 = 2131099945, idUpperG1 = 2131099946;
        public static final int idUpperH1 = 2131099947, idUpperI1 = 2131099948, idUpperJ1 = 2131099949, idUpperK1 = 2131099950, idUpperL1 = 2131099951;
        public static final int idUpperM1 = 2131099952, idUpperN1 = 2131099953, idUpperO1 = 2131099954, idUpperP1 = 2131099955, idUpperQ1 = 2131099956, idUpperR1 = 2131099957, idUpperS1 = 2131099958, idUpperT1 = 2131099959, idUpperU1 = 2131099960;
        public static final int idUpperV1 = 2131099961, idUpperW1 = 2131099962, idUpperX1 = 2131099963, idUpperY1 = 2131099964, idUpperZ1 = 2131099965;
        /**
         * idLowerA1 to idLowerX1 run from 2131099896 to 2131099919, then idLowerY1 jumps to
         * 2131099938. idLowerZ1 (2131099939) sits just below idUpperA1 (2131099940).
         */
        public static final int idLowerA1 = 2131099896, idLowerB1 = 2131099897, idLowerC1 = 2131099898, idLowerD1 = 2131099899, idLowerE1 = 2131099900, idLowerF1 = 2131099901, idLowerG1 = 2131099902;
        public static final int idLowerH1 = 2131099903, idLowerI1 = 2131099904, idLowerJ1 = 2131099905, idLowerK1 = 2131099906, idLowerL1 = 2131099907, idLowerM1 = 2131099908;
        public static final int idLowerN1 = 2131099909, idLowerO1 = 2131099910, idLowerP1 = 2131099911, idLowerQ1 = 2131099912, idLowerR1 = 2131099913, idLowerS1 = 2131099914, idLowerT1 = 2131099915, idLowerU1 = 2131099916, idLowerV1 = 2131099917;
        public static final int idLowerW1 = 2131099918, idLowerX1 = 2131099919, idLowerY1 = 2131099938, idLowerZ1 = 2131099939;
        /**
         * idUpperA2 starts at 2131099996, one after idLowerZ2 (2131099995). This group ends at
         * idUpperX2; no idUpperY2 or idUpperZ2 is declared.
         */
        public static final int idUpperA2 = 2131099996, idUpperB2 = 2131099997, idUpperC2 = 2131099998, idUpperD2 = 2131099999, idUpperE2 = 2131100000, idUpperF2 = 2131100001, idUpperG2 = 2131100002;
        public static final int idUpperH2 = 2131100004, idUpperI2 = 2131100006, idUpperJ2 = 2131100007, idUpperK2 = 2131100010, idUpperL2 = 2131100011;
        public static final int idUpperM2 = 2131100012, idUpperN2 = 2131100013, idUpperO2 = 2131100022, idUpperP2 = 2131100023, idUpperQ2 = 2131100024, idUpperR2 = 2131100025, idUpperS2 = 2131100026, idUpperT2 = 2131100027, idUpperU2 = 2131100034;
        public static final int idUpperV2 = 2131100035, idUpperW2 = 2131100045, idUpperX2 = 2131100046;
        /**
         * idLowerA2 to idLowerW2 have no gaps, from 2131099966 to 2131099988. idLowerX2 then skips
         * to 2131099990, and idLowerZ2 to 2131099995.
         */
        public static final int idLowerA2 = 2131099966, idLowerB2 = 2131099967, idLowerC2 = 2131099968, idLowerD2 = 2131099969, idLowerE2 = 2131099970, idLowerF2 = 2131099971, idLowerG2 = 2131099972;
        public static final int idLowerH2 = 2131099973, idLowerI2 = 2131099974, idLowerJ2 = 2131099975, idLowerK2 = 2131099976, idLowerL2 = 2131099977, idLowerM2 = 2131099978, idLowerN2 = 2131099979, idLowerO2 = 2131099980, idLowerP2 = 2131099981, idLowerQ2 = 2131099982, idLowerR2 = 2131099983, idLowerS2 = 2131099984, idLowerT2 = 2131099985, idLowerU2 = 2131099986, idLowerV2 = 2131099987, idLowerW2 = 2131099988, idLowerX2 = 2131099990, idLowerY2 = 2131099991, idLowerZ2 = 2131099995;

        private Ids() {
        }
    }
  /**
   * The lower-case single letters come first numerically: a is 2131165184 (0x7F070000) and z is
   * 2131165209. A to Z continue at 2131165210 to 2131165235. The names with a digit suffix pick up
   * after that, starting with a0 = 2131165236.
   */
  public static final class ResourceIdGroup {
    /**
     * A = 2131165210, one after z (2131165209), which is declared far below.
     */
    public static final int A = 2131165210;

    public static final int B = 2131165211;

    public static final int C = 2131165212;

    public static final int D = 2131165213;

    public static final int E = 2131165214;

    public static final int F = 2131165215;

    public static final int G = 2131165216;

    public static final int H = 2131165217;

    public static final int I = 2131165218;

    public static final int J = 2131165219;

    public static final int K = 2131165220;

    public static final int L = 2131165221;

    public static final int M = 2131165222;

    public static final int N = 2131165223;

    public static final int O = 2131165224;

    public static final int P = 2131165225;

    public static final int Q = 2131165226;

    public static final int R = 2131165227;

    public static final int S = 2131165228;

    public static final int T = 2131165229;

    public static final int U = 2131165230;

    public static final int V = 2131165231;

    public static final int W = 2131165232;

    public static final int X = 2131165233;

    public static final int Y = 2131165234;

    public static final int Z = 2131165235;

    /**
     * a is declared after Z in the file but has the smallest value in this class. Each value here
     * is a literal, so the order of declaration has no effect on any number.
     */
    public static final int a = 2131165184;

    /**
     * a0 = 2131165236, one after Z (2131165235). In the source the digit-0 names alternate with
     * the plain letters, but their values form a separate run: a0 to z0 are 2131165236 to
     * 2131165261.
     */
    public static final int a0 = 2131165236;

    public static final int b = 2131165185;

    public static final int b0 = 2131165237;

    public static final int c = 2131165186;

    public static final int c0 = 2131165238;

    public static final int d = 2131165187;

    public static final int d0 = 2131165239;

    public static final int e = 2131165188;

    public static final int e0 = 2131165240;

    public static final int f = 2131165189;

    public static final int f0 = 2131165241;

    public static final int g = 2131165190;

    public static final int g0 = 2131165242;

    public static final int h = 2131165191;

    public static final int h0 = 2131165243;

    public static final int i = 2131165192;

    public static final int i0 = 2131165244;

    public static final int j = 2131165193;

    public static final int j0 = 2131165245;

    public static final int k = 2131165194;

    public static final int k0 = 2131165246;

    public static final int l = 2131165195;

    public static final int l0 = 2131165247;

    public static final int m = 2131165196;

    public static final int m0 = 2131165248;

    public static final int n = 2131165197;

    public static final int n0 = 2131165249;

    public static final int o = 2131165198;

    public static final int o0 = 2131165250;

    public static final int p = 2131165199;

    public static final int p0 = 2131165251;

    public static final int q = 2131165200;

    public static final int q0 = 2131165252;

    public static final int r = 2131165201;

    public static final int r0 = 2131165253;

    public static final int s = 2131165202;

    public static final int s0 = 2131165254;

    public static final int t = 2131165203;

    public static final int t0 = 2131165255;

    public static final int u = 2131165204;

    public static final int u0 = 2131165256;

    public static final int v = 2131165205;

    public static final int v0 = 2131165257;

    public static final int w = 2131165206;

    public static final int w0 = 2131165258;

    public static final int x = 2131165207;

    public static final int x0 = 2131165259;

    public static final int y = 2131165208;

    public static final int y0 = 2131165260;

    public static final int z = 2131165209;

    public static final int z0 = 2131165261;

    /**
     * A0 starts at 2131165262, one past z0, but the upper-case 0 run has gaps: B0 is 2131165264,
     * C0 is 2131165268 and D0 is 2131165278.
     */
    public static final int A0 = 2131165262;

    public static final int B0 = 2131165264;

    public static final int C0 = 2131165268;

    public static final int D0 = 2131165278;

    public static final int E0 = 2131165279;

    /**
     * F0 = 2131165344, which is 65 above E0 (2131165279).
     */
    public static final int F0 = 2131165344;

    public static final int G0 = 2131165346;

    public static final int H0 = 2131165347;

    public static final int I0 = 2131165348;

    public static final int J0 = 2131165349;

    public static final int K0 = 2131165350;

    public static final int L0 = 2131165351;

    public static final int M0 = 2131165352;

    /**
     * N0 = 2131165392. From here the values rise by one through Z0, then a1 to z1, then A1 to I1,
     * ending at 2131165439.
     */
    public static final int N0 = 2131165392;

    public static final int O0 = 2131165393;

    public static final int P0 = 2131165394;

    public static final int Q0 = 2131165395;

    public static final int R0 = 2131165396;

    public static final int S0 = 2131165397;

    public static final int T0 = 2131165398;

    public static final int U0 = 2131165399;

    public static final int V0 = 2131165400;

    public static final int W0 = 2131165401;

    public static final int X0 = 2131165402;

    public static final int Y0 = 2131165403;

    public static final int Z0 = 2131165404;

    public static final int a1 = 2131165405;

    public static final int b1 = 2131165406;

    public static final int c1 = 2131165407;

    public static final int d1 = 2131165408;

    public static final int e1 = 2131165409;

    public static final int f1 = 2131165410;

    public static final int g1 = 2131165411;

    public static final int h1 = 2131165412;

    public static final int i1 = 2131165413;

    public static final int j1 = 2131165414;

    public static final int k1 = 2131165415;

    public static final int l1 = 2131165416;

    public static final int m1 = 2131165417;

    public static final int n1 = 2131165418;

    public static final int o1 = 2131165419;

    public static final int p1 = 2131165420;

    public static final int q1 = 2131165421;

    public static final int r1 = 2131165422;

    public static final int s1 = 2131165423;

    public static final int t1 = 2131165424;

    public static final int u1 = 2131165425;

    public static final int v1 = 2131165426;

    public static final int w1 = 2131165427;

    public static final int x1 = 2131165428;

    public static final int y1 = 2131165429;

    public static final int z1 = 2131165430;

    public static final int A1 = 2131165431;

    public static final int B1 = 2131165432;

    public static final int C1 = 2131165433;

    public static final int D1 = 2131165434;

    public static final int E1 = 2131165435;

    public static final int F1 = 2131165436;

    public static final int G1 = 2131165437;

    public static final int H1 = 2131165438;

    public static final int I1 = 2131165439;

    /**
     * J1 = 2131165492, 53 above I1 (2131165439); K1 follows at 2131165493.
     */
    public static final int J1 = 2131165492;

    public static final int K1 = 2131165493;

    /**
     * L1 to N1 are 2131165570 to 2131165572, then O1 to X1 run from 2131165586 to 2131165595.
     */
    public static final int L1 = 2131165570;

    public static final int M1 = 2131165571;

    public static final int N1 = 2131165572;

    public static final int O1 = 2131165586;

    public static final int P1 = 2131165587;

    public static final int Q1 = 2131165588;

    public static final int R1 = 2131165589;

    public static final int S1 = 2131165590;

    public static final int T1 = 2131165591;

    public static final int U1 = 2131165592;

    public static final int V1 = 2131165593;

    public static final int W1 = 2131165594;

    public static final int X1 = 2131165595;

    /**
     * Y1 = 2131165969, which is 374 above X1 (2131165595). From Y1 the values rise by one through
     * Z1, a2 to z2, and A2 to C2, ending at 2131165999.
     */
    public static final int Y1 = 2131165969;

    public static final int Z1 = 2131165970;

    public static final int a2 = 2131165971;

    public static final int b2 = 2131165972;

    public static final int c2 = 2131165973;

    public static final int d2 = 2131165974;

    public static final int e2 = 2131165975;

    public static final int f2 = 2131165976;

    public static final int g2 = 2131165977;

    public static final int h2 = 2131165978;

    public static final int i2 = 2131165979;

    public static final int j2 = 2131165980;

    public static final int k2 = 2131165981;

    public static final int l2 = 2131165982;

    public static final int m2 = 2131165983;

    public static final int n2 = 2131165984;

    public static final int o2 = 2131165985;

    public static final int p2 = 2131165986;

    public static final int q2 = 2131165987;

    public static final int r2 = 2131165988;

    public static final int s2 = 2131165989;

    public static final int t2 = 2131165990;

    public static final int u2 = 2131165991;

    public static final int v2 = 2131165992;

    public static final int w2 = 2131165993;

    public static final int x2 = 2131165994;

    public static final int y2 = 2131165995;

    public static final int z2 = 2131165996;

    public static final int A2 = 2131165997;

    public static final int B2 = 2131165998;

    public static final int C2 = 2131165999;

    /**
     * D2 = 2131166015, while C2 is 2131165999. From D2 the values climb by one with no gaps
     * through Z2, a3 to z3, A3 to Z3, a4 to z4, A4 to Z4, a5 to z5, A5 to Z5 and a6 to o6,
     * reaching 2131166208.
     */
    public static final int D2 = 2131166015;

    public static final int E2 = 2131166016;

    public static final int F2 = 2131166017;

    public static final int G2 = 2131166018;

    public static final int H2 = 2131166019;

    public static final int I2 = 2131166020;

    public static final int J2 = 2131166021;

    public static final int K2 = 2131166022;

    public static final int L2 = 2131166023;

    public static final int M2 = 2131166024;

    public static final int N2 = 2131166025;

    public static final int O2 = 2131166026;

    public static final int P2 = 2131166027;

    public static final int Q2 = 2131166028;

    public static final int R2 = 2131166029;

    public static final int S2 = 2131166030;

    public static final int T2 = 2131166031;

    public static final int U2 = 2131166032;

    public static final int V2 = 2131166033;

    public static final int W2 = 2131166034;

    public static final int X2 = 2131166035;

    public static final int Y2 = 2131166036;

    public static final int Z2 = 2131166037;

    public static final int a3 = 2131166038;

    public static final int b3 = 2131166039;

    public static final int c3 = 2131166040;

    public static final int d3 = 2131166041;

    public static final int e3 = 2131166042;

    public static final int f3 = 2131166043;

    public static final int g3 = 2131166044;

    public static final int h3 = 2131166045;

    public static final int i3 = 2131166046;

    public static final int j3 = 2131166047;

    public static final int k3 = 2131166048;

    public static final int l3 = 2131166049;

    public static final int m3 = 2131166050;

    public static final int n3 = 2131166051;

    public static final int o3 = 2131166052;

    public static final int p3 = 2131166053;

    public static final int q3 = 2131166054;

    public static final int r3 = 2131166055;

    public static final int s3 = 2131166056;

    public static final int t3 = 2131166057;

    public static final int u3 = 2131166058;

    public static final int v3 = 2131166059;

    public static final int w3 = 2131166060;

    public static final int x3 = 2131166061;

    public static final int y3 = 2131166062;

    public static final int z3 = 2131166063;

    public static final int A3 = 2131166064;

    public static final int B3 = 2131166065;

    public static final int C3 = 2131166066;

    public static final int D3 = 2131166067;

    public static final int E3 = 2131166068;

    public static final int F3 = 2131166069;

    public static final int G3 = 2131166070;

    public static final int H3 = 2131166071;

    public static final int I3 = 2131166072;

    public static final int J3 = 2131166073;

    public static final int K3 = 2131166074;

    public static final int L3 = 2131166075;

    public static final int M3 = 2131166076;

    public static final int N3 = 2131166077;

    public static final int O3 = 2131166078;

    public static final int P3 = 2131166079;

    public static final int Q3 = 2131166080;

    public static final int R3 = 2131166081;

    public static final int S3 = 2131166082;

    public static final int T3 = 2131166083;

    public static final int U3 = 2131166084;

    public static final int V3 = 2131166085;

    public static final int W3 = 2131166086;

    public static final int X3 = 2131166087;

    public static final int Y3 = 2131166088;

    public static final int Z3 = 2131166089;

    public static final int a4 = 2131166090;

    public static final int b4 = 2131166091;

    public static final int c4 = 2131166092;

    public static final int d4 = 2131166093;

    public static final int e4 = 2131166094;

    public static final int f4 = 2131166095;

    public static final int g4 = 2131166096;

    public static final int h4 = 2131166097;

    public static final int i4 = 2131166098;

    public static final int j4 = 2131166099;

    public static final int k4 = 2131166100;

    public static final int l4 = 2131166101;

    public static final int m4 = 2131166102;

    public static final int n4 = 2131166103;

    public static final int o4 = 2131166104;

    public static final int p4 = 2131166105;

    public static final int q4 = 2131166106;

    public static final int r4 = 2131166107;

    public static final int s4 = 2131166108;

    public static final int t4 = 2131166109;

    public static final int u4 = 2131166110;

    public static final int v4 = 2131166111;

    public static final int w4 = 2131166112;

    public static final int x4 = 2131166113;

    public static final int y4 = 2131166114;

    public static final int z4 = 2131166115;

    public static final int A4 = 2131166116;

    public static final int B4 = 2131166117;

    public static final int C4 = 2131166118;

    public static final int D4 = 2131166119;

    public static final int E4 = 2131166120;

    public static final int F4 = 2131166121;

    public static final int G4 = 2131166122;

    public static final int H4 = 2131166123;

    public static final int I4 = 2131166124;

    public static final int J4 = 2131166125;

    public static final int K4 = 2131166126;

    public static final int L4 = 2131166127;

    public static final int M4 = 2131166128;

    public static final int N4 = 2131166129;

    public static final int O4 = 2131166130;

    public static final int P4 = 2131166131;

    public static final int Q4 = 2131166132;

    public static final int R4 = 2131166133;

    public static final int S4 = 2131166134;

    public static final int T4 = 2131166135;

    public static final int U4 = 2131166136;

    public static final int V4 = 2131166137;

    public static final int W4 = 2131166138;

    public static final int X4 = 2131166139;

    public static final int Y4 = 2131166140;

    public static final int Z4 = 2131166141;

    public static final int a5 = 2131166142;

    public static final int b5 = 2131166143;

    public static final int c5 = 2131166144;

    public static final int d5 = 2131166145;

    public static final int e5 = 2131166146;

    public static final int f5 = 2131166147;

    public static final int g5 = 2131166148;

    public static final int h5 = 2131166149;

    public static final int i5 = 2131166150;

    public static final int j5 = 2131166151;

    public static final int k5 = 2131166152;

    public static final int l5 = 2131166153;

    public static final int m5 = 2131166154;

    public static final int n5 = 2131166155;

    public static final int o5 = 2131166156;

    public static final int p5 = 2131166157;

    public static final int q5 = 2131166158;

    public static final int r5 = 2131166159;

    public static final int s5 = 2131166160;

    public static final int t5 = 2131166161;

    public static final int u5 = 2131166162;

    public static final int v5 = 2131166163;

    public static final int w5 = 2131166164;

    public static final int x5 = 2131166165;

    public static final int y5 = 2131166166;

    public static final int z5 = 2131166167;

    public static final int A5 = 2131166168;

    public static final int B5 = 2131166169;

    public static final int C5 = 2131166170;

    public static final int D5 = 2131166171;

    public static final int E5 = 2131166172;

    public static final int F5 = 2131166173;

    public static final int G5 = 2131166174;

    public static final int H5 = 2131166175;

    public static final int I5 = 2131166176;

    public static final int J5 = 2131166177;

    public static final int K5 = 2131166178;

    public static final int L5 = 2131166179;

    public static final int M5 = 2131166180;

    public static final int N5 = 2131166181;

    public static final int O5 = 2131166182;

    public static final int P5 = 2131166183;

    public static final int Q5 = 2131166184;

    public static final int R5 = 2131166185;

    public static final int S5 = 2131166186;

    public static final int T5 = 2131166187;

    public static final int U5 = 2131166188;

    public static final int V5 = 2131166189;

    public static final int W5 = 2131166190;

    public static final int X5 = 2131166191;

    public static final int Y5 = 2131166192;

    public static final int Z5 = 2131166193;

    public static final int a6 = 2131166194;

    public static final int b6 = 2131166195;

    public static final int c6 = 2131166196;

    public static final int d6 = 2131166197;

    public static final int e6 = 2131166198;

    public static final int f6 = 2131166199;

    public static final int g6 = 2131166200;

    public static final int h6 = 2131166201;

    public static final int i6 = 2131166202;

    public static final int j6 = 2131166203;

    public static final int k6 = 2131166204;

    public static final int l6 = 2131166205;

    public static final int m6 = 2131166206;

    public static final int n6 = 2131166207;

    public static final int o6 = 2131166208;

    /**
     * p6 = 2131166212, three numbers above o6 (2131166208) with a gap between. From here the run
     * continues by one to D6 = 2131166226.
     */
    public static final int p6 = 2131166212;

    public static final int q6 = 2131166213;

    public static final int r6 = 2131166214;

    public static final int s6 = 2131166215;

    public static final int t6 = 2131166216;

    public static final int u6 = 2131166217;

    public static final int v6 = 2131166218;

    public static final int w6 = 2131166219;

    public static final int x6 = 2131166220;

    public static final int y6 = 2131166221;

    public static final int z6 = 2131166222;

    public static final int A6 = 2131166223;

    public static final int B6 = 2131166224;

    public static final int C6 = 2131166225;

    public static final int D6 = 2131166226;

    /**
     * E6 jumps to 2131166347, which is 121 above D6. E6 to X6 then rise by one to 2131166366.
     */
    public static final int E6 = 2131166347;

    public static final int F6 = 2131166348;

    public static final int G6 = 2131166349;

    public static final int H6 = 2131166350;

    public static final int I6 = 2131166351;

    public static final int J6 = 2131166352;

    public static final int K6 = 2131166353;

    public static final int L6 = 2131166354;

    public static final int M6 = 2131166355;

    public static final int N6 = 2131166356;

    public static final int O6 = 2131166357;

    public static final int P6 = 2131166358;

    public static final int Q6 = 2131166359;

    public static final int R6 = 2131166360;

    public static final int S6 = 2131166361;

    public static final int T6 = 2131166362;

    public static final int U6 = 2131166363;

    public static final int V6 = 2131166364;

    public static final int W6 = 2131166365;

    public static final int X6 = 2131166366;

    private ResourceIdGroup() {
    }
  }

    /**
     * This class uses two naming styles: upper-case ID_7F0B names with decimal values, and
     * lower-case id_7f0e names whose values are written as the matching hex literal. 2131427331 is
     * 0x7F0B0003, since 0x7F0B0000 = 2131427328.
     */
    public static final class LayoutIds {

        /**
         * The constructor is declared before the fields. Java sets no order for members, so its
         * position has no effect on the fields.
         */
        private LayoutIds() {
        }

        /**
         * ID_7F0B0000 to 7F0B0002 are not declared, so this class starts at 0x7F0B0003.
         */
        public static final int ID_7F0B0003 = 2131427331;
        public static final int ID_7F0B0004 = 2131427332;
        public static final int ID_7F0B0010 = 2131427344;
        public static final int ID_7F0B0014 = 2131427348;
        public static final int ID_7F0B0015 = 2131427349;
        public static final int ID_7F0B0016 = 2131427350;
        public static final int ID_7F0B0018 = 2131427352;
        public static final int ID_7F0B0019 = 2131427353;
        /**
         * 7F0B001B to 7F0B003C form one run of 34 values, 2131427355 to 2131427388.
         */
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
        /**
         * 7F0B003D and 7F0B003E are skipped. 7F0B003F to 7F0B0048 run from 2131427391 to
         * 2131427400.
         */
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
        /**
         * 7F0B0049 to 7F0B004B are skipped. 7F0B004C to 7F0B0053 continue at 2131427404 to
         * 2131427411.
         */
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
        /**
         * The values jump from 7F0B0088 (2131427464) to 7F0B00B0 (2131427504), 40 apart.
         */
        public static final int ID_7F0B00B0 = 2131427504;
        public static final int ID_7F0B00B2 = 2131427506;
        public static final int ID_7F0B00B5 = 2131427509;
        public static final int ID_7F0B0101 = 2131427585;
        /**
         * This blank is set to 2131427598 (0x7F0B010E) in the first static block below. That block
         * assigns its blanks in a scattered order, which Java allows because each assignment
         * stands on its own.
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
        /**
         * The values jump to 7F0B021D (2131427869) after 7F0B01B8 (2131427768), 101 apart.
         */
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
         * 7F0B03D6 (2131428310) opens a run in which most fields are blank. 7F0B03D7 to 7F0B03E3
         * and 7F0B03E6 to 7F0B03E9 are assigned 2131428311 to 2131428323 and 2131428326 to
         * 2131428329 in the static block, around the inline 7F0B03E4 and 7F0B03E5.
         */
        public static final int ID_7F0B03D6 = 2131428310;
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
        /**
         * The blanks 7F0B043A to 7F0B043F get 2131428410 to 2131428415, then inline 7F0B0440 and
         * 7F0B0441 follow. The static block continues the step-by-one values through the blanks up
         * to 7F0B0450, and inline 7F0B0451 is 2131428433.
         */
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
        /**
         * 7F0B0452 and 7F0B0453 are not declared. The blanks 7F0B0454 to 7F0B0457 take 2131428436
         * to 2131428439, and inline 7F0B0458 is 2131428440.
         */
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
        /**
         * 7F0B05A5 to 7F0B05A7 are 2131428773 to 2131428775. The middle one is blank and gets its
         * value in the static block.
         */
        public static final int ID_7F0B05A5 = 2131428773;
        public static final int ID_7F0B05A6;
        public static final int ID_7F0B05A7 = 2131428775;
        /**
         * These six blanks, 7F0B05CE to 7F0B05D3, are set to 2131428814 through 2131428819.
         */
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
        /**
         * 7F0B0672 to 7F0B0675 are 2131428978 to 2131428981. 7F0B0685 below is blank and set to
         * 2131428997.
         */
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
         * This is the last ID_7F0B field: 2131429032 = 0x7F0B06A8, which is 2131427328 + 1704.
         */
        public static final int ID_7F0B06A8 = 2131429032;

        static {
            // This is the first static block of LayoutIds. Its assignments are not in hex order
            // (7F0B03E3 first, then 7F0B0528, then 7F0B010E), which is fine because none of them
            // reads another field. What matters is that each blank ID_7F0B field declared above
            // appears here exactly once.
            ID_7F0B03E3 = 2131428323;
            ID_7F0B0528 = 2131428648;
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
        /**
         * These fields use the second naming style and are written as hex literals; 0x7f0e001a is
         * 2131623962. They are declared between the two static blocks. Constant variables like
         * this one get their values before any static block or other initializer runs, so their
         * place in the file cannot expose a zero.
         */
        public static final int id_7f0e001a = 0x7f0e001a;
        /**
         * This field is declared blank and given 0x7f0e0181 in the second static block, at the end
         * of LayoutIds. The first static block, which runs earlier, does not touch it.
         */
        public static final int id_7f0e0181;
        public static final int id_7f0e001b = 0x7f0e001b;
        public static final int id_7f0e0182;
        public static final int id_7f0e0065 = 0x7f0e0065;
        public static final int id_7f0e0183 = 0x7f0e0183;
        public static final int id_7f0e0066;
        public static final int id_7f0e0184 = 0x7f0e0184;
        public static final int id_7f0e0067;
        public static final int id_7f0e0185 = 0x7f0e0185;
        public static final int id_7f0e0068;
        public static final int id_7f0e0186 = 0x7f0e0186;
        public static final int id_7f0e0069;
        public static final int id_7f0e0187 = 0x7f0e0187;
        public static final int id_7f0e006a;
        public static final int id_7f0e0188;
        public static final int id_7f0e006b;
        public static final int id_7f0e0189;
        public static final int id_7f0e006c = 0x7f0e006c;
        public static final int id_7f0e018a = 0x7f0e018a;
        public static final int id_7f0e006d;
        public static final int id_7f0e018b = 0x7f0e018b;
        public static final int id_7f0e006e;
        public static final int id_7f0e0192 = 0x7f0e0192;
        public static final int id_7f0e006f;
        public static final int id_7f0e0193 = 0x7f0e0193;
        public static final int id_7f0e0070;
        public static final int id_7f0e0197 = 0x7f0e0197;
        public static final int id_7f0e0071;
        public static final int id_7f0e0198 = 0x7f0e0198;
        public static final int id_7f0e0072;
        public static final int id_7f0e019b = 0x7f0e019b;
        public static final int id_7f0e0073;
        public static final int id_7f0e019c = 0x7f0e019c;
        public static final int id_7f0e0074;
        public static final int id_7f0e019d = 0x7f0e019d;
        public static final int id_7f0e0150 = 0x7f0e0150;
        public static final int id_7f0e01a1 = 0x7f0e01a1;
        public static final int id_7f0e0151 = 0x7f0e0151;
        public static final int id_7f0e01a3 = 0x7f0e01a3;
        public static final int id_7f0e0152 = 0x7f0e0152;
        public static final int id_7f0e01a4 = 0x7f0e01a4;
        public static final int id_7f0e0153 = 0x7f0e0153;
        public static final int id_7f0e01a5 = 0x7f0e01a5;
        public static final int id_7f0e0154 = 0x7f0e0154;
        public static final int id_7f0e01a6 = 0x7f0e01a6;
        public static final int id_7f0e0155;
        public static final int id_7f0e01a7 = 0x7f0e01a7;
        public static final int id_7f0e0156;
        public static final int id_7f0e01a8 = 0x7f0e01a8;
        public static final int id_7f0e0157;
        public static final int id_7f0e01a9 = 0x7f0e01a9;
        /**
         * 0x7f0e0000 through 0x7f0e001b have no gaps across this interleaved list. The
         * declarations pair low and high ids line by line, which does not affect any value.
         */
        public static final int id_7f0e0000 = 0x7f0e0000;
        public static final int id_7f0e0158 = 0x7f0e0158;
        public static final int id_7f0e01aa = 0x7f0e01aa;
        public static final int id_7f0e0001 = 0x7f0e0001;
        public static final int id_7f0e0159;
        public static final int id_7f0e01ab = 0x7f0e01ab;
        public static final int id_7f0e0002 = 0x7f0e0002;
        public static final int id_7f0e015a;
        public static final int id_7f0e01ac = 0x7f0e01ac;
        public static final int id_7f0e0003 = 0x7f0e0003;
        public static final int id_7f0e015b;
        public static final int id_7f0e01ad = 0x7f0e01ad;
        public static final int id_7f0e0004 = 0x7f0e0004;
        public static final int id_7f0e015c;
        public static final int id_7f0e01ae = 0x7f0e01ae;
        public static final int id_7f0e0005 = 0x7f0e0005;
        public static final int id_7f0e015d = 0x7f0e015d;
        public static final int id_7f0e01af = 0x7f0e01af;
        public static final int id_7f0e0006 = 0x7f0e0006;
        public static final int id_7f0e016d = 0x7f0e016d;
        public static final int id_7f0e01b0 = 0x7f0e01b0;
        public static final int id_7f0e0007 = 0x7f0e0007;
        public static final int id_7f0e016e = 0x7f0e016e;
        public static final int id_7f0e01b1 = 0x7f0e01b1;
        public static final int id_7f0e0008 = 0x7f0e0008;
        public static final int id_7f0e016f = 0x7f0e016f;
        public static final int id_7f0e0009 = 0x7f0e0009;
        public static final int id_7f0e0170 = 0x7f0e0170;
        public static final int id_7f0e000a = 0x7f0e000a;
        public static final int id_7f0e0171 = 0x7f0e0171;
        public static final int id_7f0e000b = 0x7f0e000b;
        public static final int id_7f0e0172 = 0x7f0e0172;
        public static final int id_7f0e000c = 0x7f0e000c;
        public static final int id_7f0e0173;
        public static final int id_7f0e000d = 0x7f0e000d;
        public static final int id_7f0e0174;
        public static final int id_7f0e000e = 0x7f0e000e;
        public static final int id_7f0e0175 = 0x7f0e0175;
        public static final int id_7f0e000f = 0x7f0e000f;
        public static final int id_7f0e0176;
        public static final int id_7f0e0010 = 0x7f0e0010;
        public static final int id_7f0e0177 = 0x7f0e0177;
        public static final int id_7f0e0011 = 0x7f0e0011;
        public static final int id_7f0e0178;
        public static final int id_7f0e0012 = 0x7f0e0012;
        public static final int id_7f0e0179 = 0x7f0e0179;
        public static final int id_7f0e0013 = 0x7f0e0013;
        public static final int id_7f0e017a = 0x7f0e017a;
        public static final int id_7f0e0014 = 0x7f0e0014;
        public static final int id_7f0e017b;
        public static final int id_7f0e0015 = 0x7f0e0015;
        public static final int id_7f0e017c;
        public static final int id_7f0e0016 = 0x7f0e0016;
        public static final int id_7f0e017d;
        public static final int id_7f0e0017 = 0x7f0e0017;
        public static final int id_7f0e017e;
        public static final int id_7f0e0018 = 0x7f0e0018;
        public static final int id_7f0e017f;
        public static final int id_7f0e0019 = 0x7f0e0019;
        public static final int id_7f0e0180 = 0x7f0e0180;

        static {
            // This is the second static block of LayoutIds. Static field initializers and static
            // blocks run in textual order, so it runs after the first block and after every
            // initializer above it. Every value here is a hex literal matching its field's name.
            id_7f0e0181 = 0x7f0e0181;
            id_7f0e0182 = 0x7f0e0182;
            id_7f0e0066 = 0x7f0e0066;
            id_7f0e0067 = 0x7f0e0067;
            id_7f0e0068 = 0x7f0e0068;
            id_7f0e0069 = 0x7f0e0069;
            id_7f0e006a = 0x7f0e006a;
            id_7f0e0188 = 0x7f0e0188;
            id_7f0e006b = 0x7f0e006b;
            id_7f0e0189 = 0x7f0e0189;
            id_7f0e006d = 0x7f0e006d;
            id_7f0e006e = 0x7f0e006e;
            id_7f0e006f = 0x7f0e006f;
            id_7f0e0070 = 0x7f0e0070;
            id_7f0e0071 = 0x7f0e0071;
            id_7f0e0072 = 0x7f0e0072;
            id_7f0e0073 = 0x7f0e0073;
            id_7f0e0074 = 0x7f0e0074;
            id_7f0e0155 = 0x7f0e0155;
            id_7f0e0156 = 0x7f0e0156;
            id_7f0e0157 = 0x7f0e0157;
            id_7f0e0159 = 0x7f0e0159;
            id_7f0e015a = 0x7f0e015a;
            id_7f0e015b = 0x7f0e015b;
            id_7f0e015c = 0x7f0e015c;
            id_7f0e0173 = 0x7f0e0173;
            id_7f0e0174 = 0x7f0e0174;
            id_7f0e0176 = 0x7f0e0176;
            id_7f0e0178 = 0x7f0e0178;
            id_7f0e017b = 0x7f0e017b;
            id_7f0e017c = 0x7f0e017c;
            id_7f0e017d = 0x7f0e017d;
            id_7f0e017e = 0x7f0e017e;
            id_7f0e017f = 0x7f0e017f;
        }
    }

    /**
     * Each value is 0x7F080000 (2131230720) plus the name's hex suffix: ID_7F08000E = 2131230720 +
     * 14 = 2131230734. 7F08000E to 7F080063 form one run of 86 values ending at 2131230819.
     */
    public static final class WidgetIds {

        private WidgetIds() {
        }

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
         * 7F080064 is skipped. 7F080065 and 7F080066 are 2131230821 and 2131230822.
         */
        public static final int ID_7F080065 = 2131230821;
        public static final int ID_7F080066 = 2131230822;
        /**
         * The values jump to 7F0800CD (2131230925); the 102 names from 7F080067 to 7F0800CC are
         * not declared.
         */
        public static final int ID_7F0800CD = 2131230925;
        public static final int ID_7F0800CE = 2131230926;
        public static final int ID_7F0800CF = 2131230927;
        public static final int ID_7F0800D0 = 2131230928;
        public static final int ID_7F0800D2 = 2131230930;
        public static final int ID_7F0800D3 = 2131230931;
        public static final int ID_7F0800D4 = 2131230932;
        public static final int ID_7F0800D5 = 2131230933;
        /**
         * 7F080134 to 7F080138 rise from 2131231028 to 2131231032. 7F080137 in this run is blank
         * and set to 2131231031.
         */
        public static final int ID_7F080134 = 2131231028;
        public static final int ID_7F080135 = 2131231029;
        public static final int ID_7F080136 = 2131231030;
        public static final int ID_7F080137;
        public static final int ID_7F080138 = 2131231032;
        public static final int ID_7F0801B7 = 2131231159;
        public static final int ID_7F0801F1 = 2131231217;
        public static final int ID_7F08028F = 2131231375;
        public static final int ID_7F080290 = 2131231376;
        public static final int ID_7F080291 = 2131231377;
        public static final int ID_7F080292 = 2131231378;
        /**
         * 7F080339 to 7F080342 span 2131231545 to 2131231554. 7F08033A and 7F08033C are blank and
         * get 2131231546 and 2131231548.
         */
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
        /**
         * 7F080360 to 7F080369 cover 2131231584 to 2131231593, with four blanks among them.
         * 7F080370 below is a lone blank set to 2131231600.
         */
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
        public static final int ID_7F0803DE = 2131231710;

        static {
            // These eight assignments fill the blanks of WidgetIds, each with 0x7F080000 plus its
            // hex suffix. For example, ID_7F080370 gets 2131230720 + 0x370 (880) = 2131231600.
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

    /**
     * This class holds id_7f0c names written as hex literals. The declaration order is not
     * numeric: it starts with 0x7f0c0044 and 0x7f0c0047, then goes back to 0x7f0c0000. Two fields,
     * id_7f0c0002 and id_7f0c003f, are blank and set in the static block.
     */
    public static final class IntegerIds {
        private IntegerIds() {}
        public static final int id_7f0c0044 = 0x7f0c0044;
        public static final int id_7f0c0047 = 0x7f0c0047;
        public static final int id_7f0c0000 = 0x7f0c0000;
        public static final int id_7f0c0001 = 0x7f0c0001;
        /**
         * This field is blank. Of it and its neighbours 0x7f0c0001 and 0x7f0c0003, only this one
         * is read at run time; the neighbours are compiled into callers.
         */
        public static final int id_7f0c0002;
        public static final int id_7f0c0003 = 0x7f0c0003;
        public static final int id_7f0c0004 = 0x7f0c0004;
        public static final int id_7f0c0006 = 0x7f0c0006;
        public static final int id_7f0c0007 = 0x7f0c0007;
        public static final int id_7f0c0008 = 0x7f0c0008;
        public static final int id_7f0c000c = 0x7f0c000c;
        public static final int id_7f0c002e = 0x7f0c002e;
        public static final int id_7f0c002f = 0x7f0c002f;
        public static final int id_7f0c0030 = 0x7f0c0030;
        public static final int id_7f0c0031 = 0x7f0c0031;
        public static final int id_7f0c0032 = 0x7f0c0032;
        public static final int id_7f0c0033 = 0x7f0c0033;
        public static final int id_7f0c0034 = 0x7f0c0034;
        public static final int id_7f0c003a = 0x7f0c003a;
        public static final int id_7f0c003b = 0x7f0c003b;
        public static final int id_7f0c003c = 0x7f0c003c;
        public static final int id_7f0c003d = 0x7f0c003d;
        public static final int id_7f0c003e = 0x7f0c003e;
        public static final int id_7f0c003f;
        public static final int id_7f0c0040 = 0x7f0c0040;
        public static final int id_7f0c0041 = 0x7f0c0041;
        public static final int id_7f0c0042 = 0x7f0c0042;
        public static final int id_7f0c0043 = 0x7f0c0043;

        static {
            id_7f0c0002 = 0x7f0c0002;
            id_7f0c003f = 0x7f0c003f;
        }
    }

    /**
     * Eleven hex-literal constants: 0x7f0d0000 to 0x7f0d0006 and 0x7f0d0009 to 0x7f0d000c. None is
     * blank and there is no static block, so every reader gets these values compiled in.
     */
    public static final class InterpolatorIds {
        private InterpolatorIds() {}
        public static final int id_7f0d0000 = 0x7f0d0000;
        public static final int id_7f0d0001 = 0x7f0d0001;
        public static final int id_7f0d0002 = 0x7f0d0002;
        public static final int id_7f0d0003 = 0x7f0d0003;
        public static final int id_7f0d0004 = 0x7f0d0004;
        public static final int id_7f0d0005 = 0x7f0d0005;
        public static final int id_7f0d0006 = 0x7f0d0006;
        public static final int id_7f0d0009 = 0x7f0d0009;
        public static final int id_7f0d000a = 0x7f0d000a;
        public static final int id_7f0d000b = 0x7f0d000b;
        public static final int id_7f0d000c = 0x7f0d000c;
    }

    /**
     * This class has one blank constant, set to 0x7f100006 in its static block. Because the field
     * is blank, it is not a constant variable, so a switch case label cannot use it.
     */
    public static final class PluralsIds {
        private PluralsIds() {}
        public static final int id_7f100006;

        static {
            id_7f100006 = 0x7f100006;
        }
    }

    /**
     * This class holds two sets: id_7f12 names with hex-literal values, and short letter-digit
     * names with decimal values. In the first set, each name and value match digit for digit. The
     * blanks of the first set get their hex literal in the first static block, and those of the
     * second set in the static block at the end of the class.
     */
    public static final class StringIds {
        private StringIds() {}
        /**
         * 0x7f12002f. The list interleaves low ids with 0x7f1203xx ones; the order of declaration
         * does not affect any value.
         */
        public static final int id_7f12002f = 0x7f12002f;
        public static final int id_7f120324;
        public static final int id_7f120062 = 0x7f120062;
        public static final int id_7f120325;
        public static final int id_7f12008d = 0x7f12008d;
        public static final int id_7f120326;
        public static final int id_7f12008e;
        public static final int id_7f120327;
        public static final int id_7f1200da;
        public static final int id_7f120328;
        public static final int id_7f1200db;
        public static final int id_7f120329;
        public static final int id_7f1200dc;
        public static final int id_7f12032a;
        public static final int id_7f1200df = 0x7f1200df;
        public static final int id_7f12032b;
        public static final int id_7f1200ee;
        public static final int id_7f12032c = 0x7f12032c;
        public static final int id_7f1201a6;
        public static final int id_7f12032d = 0x7f12032d;
        public static final int id_7f1201e4;
        public static final int id_7f12032e = 0x7f12032e;
        public static final int id_7f1201f5 = 0x7f1201f5;
        public static final int id_7f12032f = 0x7f12032f;
        public static final int id_7f1201f6 = 0x7f1201f6;
        public static final int id_7f120330;
        public static final int id_7f120248 = 0x7f120248;
        public static final int id_7f120331;
        public static final int id_7f12024e = 0x7f12024e;
        public static final int id_7f120332;
        public static final int id_7f120279;
        public static final int id_7f120333;
        public static final int id_7f1202d7 = 0x7f1202d7;
        public static final int id_7f120334;
        public static final int id_7f1202d8 = 0x7f1202d8;
        public static final int id_7f120335;
        public static final int id_7f1202d9;
        public static final int id_7f120336;
        public static final int id_7f1202da;
        public static final int id_7f12039a;
        public static final int id_7f1202db;
        public static final int id_7f12039b = 0x7f12039b;
        public static final int id_7f1202dc;
        public static final int id_7f12039c = 0x7f12039c;
        public static final int id_7f1202dd = 0x7f1202dd;
        public static final int id_7f12039d = 0x7f12039d;
        public static final int id_7f1202de = 0x7f1202de;
        public static final int id_7f12039e = 0x7f12039e;
        public static final int id_7f1202df = 0x7f1202df;
        public static final int id_7f12043c = 0x7f12043c;
        public static final int id_7f1202e0 = 0x7f1202e0;
        public static final int id_7f1204b0 = 0x7f1204b0;
        public static final int id_7f120015 = 0x7f120015;
        public static final int id_7f1202e1 = 0x7f1202e1;
        public static final int id_7f120016 = 0x7f120016;
        public static final int id_7f1202e2;
        public static final int id_7f120017 = 0x7f120017;
        public static final int id_7f1202e3;
        public static final int id_7f120018 = 0x7f120018;
        public static final int id_7f1202e4 = 0x7f1202e4;
        public static final int id_7f120019 = 0x7f120019;
        public static final int id_7f1202e5;
        public static final int id_7f12001a = 0x7f12001a;
        public static final int id_7f1202e6;
        public static final int id_7f12001b = 0x7f12001b;
        public static final int id_7f1202e7;
        public static final int id_7f12001c = 0x7f12001c;
        public static final int id_7f1202e8 = 0x7f1202e8;
        public static final int id_7f12001d = 0x7f12001d;
        public static final int id_7f1202e9 = 0x7f1202e9;
        public static final int id_7f12001e = 0x7f12001e;
        public static final int id_7f1202ea;
        public static final int id_7f12001f = 0x7f12001f;
        public static final int id_7f120314;
        public static final int id_7f120020 = 0x7f120020;
        public static final int id_7f120315;
        public static final int id_7f120021 = 0x7f120021;
        public static final int id_7f120316;
        public static final int id_7f120022 = 0x7f120022;
        public static final int id_7f120317;
        public static final int id_7f120023 = 0x7f120023;
        public static final int id_7f120318 = 0x7f120318;
        public static final int id_7f120024 = 0x7f120024;
        public static final int id_7f120319 = 0x7f120319;
        public static final int id_7f120025 = 0x7f120025;
        public static final int id_7f12031a;
        public static final int id_7f120026 = 0x7f120026;
        public static final int id_7f12031b = 0x7f12031b;
        public static final int id_7f120027 = 0x7f120027;
        public static final int id_7f12031c = 0x7f12031c;
        public static final int id_7f120028 = 0x7f120028;
        public static final int id_7f12031d;
        public static final int id_7f120029 = 0x7f120029;
        public static final int id_7f12031e;
        public static final int id_7f12002a = 0x7f12002a;
        public static final int id_7f12031f;
        public static final int id_7f12002b = 0x7f12002b;
        public static final int id_7f120320;
        public static final int id_7f12002c = 0x7f12002c;
        public static final int id_7f120321;
        public static final int id_7f12002d = 0x7f12002d;
        public static final int id_7f120322;
        public static final int id_7f12002e = 0x7f12002e;
        public static final int id_7f120323;

        static {
            // This first static block of StringIds covers only the blank id_7f12 fields. The
            // short-named blanks declared after it are filled in the second block at the end of
            // the class.
            id_7f120324 = 0x7f120324;
            id_7f120325 = 0x7f120325;
            id_7f120326 = 0x7f120326;
            id_7f12008e = 0x7f12008e;
            id_7f120327 = 0x7f120327;
            id_7f1200da = 0x7f1200da;
            id_7f120328 = 0x7f120328;
            id_7f1200db = 0x7f1200db;
            id_7f120329 = 0x7f120329;
            id_7f1200dc = 0x7f1200dc;
            id_7f12032a = 0x7f12032a;
            id_7f12032b = 0x7f12032b;
            id_7f1200ee = 0x7f1200ee;
            id_7f1201a6 = 0x7f1201a6;
            id_7f1201e4 = 0x7f1201e4;
            id_7f120330 = 0x7f120330;
            id_7f120331 = 0x7f120331;
            id_7f120332 = 0x7f120332;
            id_7f120279 = 0x7f120279;
            id_7f120333 = 0x7f120333;
            id_7f120334 = 0x7f120334;
            id_7f120335 = 0x7f120335;
            id_7f1202d9 = 0x7f1202d9;
            id_7f120336 = 0x7f120336;
            id_7f1202da = 0x7f1202da;
            id_7f12039a = 0x7f12039a;
            id_7f1202db = 0x7f1202db;
            id_7f1202dc = 0x7f1202dc;
            id_7f1202e2 = 0x7f1202e2;
            id_7f1202e3 = 0x7f1202e3;
            id_7f1202e5 = 0x7f1202e5;
            id_7f1202e6 = 0x7f1202e6;
            id_7f1202e7 = 0x7f1202e7;
            id_7f1202ea = 0x7f1202ea;
            id_7f120314 = 0x7f120314;
            id_7f120315 = 0x7f120315;
            id_7f120316 = 0x7f120316;
            id_7f120317 = 0x7f120317;
            id_7f12031a = 0x7f12031a;
            id_7f12031d = 0x7f12031d;
            id_7f12031e = 0x7f12031e;
            id_7f12031f = 0x7f12031f;
            id_7f120320 = 0x7f120320;
            id_7f120321 = 0x7f120321;
            id_7f120322 = 0x7f120322;
            id_7f120323 = 0x7f120323;
        }
        /**
         * Aa is blank and assigned 2131952343 in the last static block, one after za (2131952342).
         * Ba and Ca continue at 2131952344 and 2131952345.
         */
        public static final int Aa;
        public static final int B3;
        public static final int Ba;
        public static final int Ca;
        public static final int Cb;
        public static final int Db;
        public static final int Eb;
        public static final int Gc;
        public static final int Ic;
        public static final int Nc;
        public static final int Oa;
        public static final int Pa;
        public static final int Rc;
        /**
         * T8 = 2131952200 and U8 = 2131952201 step by one, but V8 jumps to 2131952260. Names with
         * the same suffix do not always form one unbroken run.
         */
        public static final int T8 = 2131952200;
        public static final int T9 = 2131952310;
        public static final int Ta = 2131952442;
        public static final int Tb = 2131952494;
        /**
         * U through Z are 2131951668 to 2131951673, and a0 continues at 2131951674. The plain
         * capitals and the digit-0 lower-case names therefore share one run, which goes on to s0 =
         * 2131951692.
         */
        public static final int U = 2131951668;
        public static final int U0 = 2131951708;
        public static final int U1 = 2131951771;
        public static final int U2 = 2131951824;
        public static final int U3 = 2131951917;
        public static final int U4 = 2131951971;
        /**
         * U5 is blank. The static block sets it to 2131952036, one below the inline V5
         * (2131952037), so U5, V5 and W5 are 2131952036, 2131952037 and 2131952038.
         */
        public static final int U5;
        public static final int U6 = 2131952227;
        public static final int U7 = 2131952136;
        public static final int U8 = 2131952201;
        /**
         * From T9 (2131952310) the values rise by one through Z9, then aa to za and Aa to Ca,
         * reaching 2131952345. This is a run of 36 numbers, including the blanks sa to ya filled
         * in the static block.
         */
        public static final int U9 = 2131952311;
        public static final int Ua = 2131952443;
        public static final int Ub = 2131952495;
        public static final int V = 2131951669;
        public static final int V0 = 2131951709;
        public static final int V1 = 2131951772;
        public static final int V2 = 2131951825;
        public static final int V3 = 2131951918;
        public static final int V4 = 2131951972;
        public static final int V5 = 2131952037;
        public static final int V6 = 2131952228;
        /**
         * V7 is blank and set to 2131952137, between the inline U7 (2131952136) and W7
         * (2131952138).
         */
        public static final int V7;
        public static final int V8 = 2131952260;
        public static final int V9 = 2131952312;
        public static final int Va = 2131952444;
        public static final int Vb = 2131952496;
        public static final int W = 2131951670;
        public static final int W0 = 2131951710;
        public static final int W1 = 2131951773;
        public static final int W2 = 2131951826;
        public static final int W3 = 2131951919;
        public static final int W4 = 2131951973;
        public static final int W5 = 2131952038;
        public static final int W6 = 2131952229;
        public static final int W7 = 2131952138;
        public static final int W8 = 2131952261;
        public static final int W9 = 2131952313;
        public static final int Wa = 2131952445;
        public static final int Wb = 2131952497;
        public static final int X = 2131951671;
        public static final int X0 = 2131951715;
        public static final int X1 = 2131951775;
        public static final int X2 = 2131951827;
        public static final int X3 = 2131951920;
        /**
         * X4 is blank and gets 2131951974; the inline W4 is 2131951973 and Y4 is 2131951975.
         */
        public static final int X4;
        public static final int X5 = 2131952039;
        public static final int X6 = 2131952230;
        public static final int X7 = 2131952139;
        public static final int X8 = 2131952262;
        public static final int X9 = 2131952314;
        /**
         * Xa is blank and set to 2131952446, one below the inline Ya (2131952447) and one above Wa
         * (2131952445).
         */
        public static final int Xa;
        public static final int Xb = 2131952500;
        public static final int Y = 2131951672;
        public static final int Y0 = 2131951711;
        public static final int Y1 = 2131951776;
        public static final int Y2 = 2131951828;
        public static final int Y3 = 2131951921;
        public static final int Y4 = 2131951975;
        public static final int Y5 = 2131952040;
        public static final int Y6 = 2131952231;
        public static final int Y7 = 2131952153;
        public static final int Y8 = 2131952263;
        public static final int Y9 = 2131952315;
        public static final int Ya = 2131952447;
        public static final int Yb = 2131952498;
        public static final int Z = 2131951673;
        public static final int Z0 = 2131951712;
        public static final int Z1 = 2131951777;
        public static final int Z2 = 2131951829;
        public static final int Z3 = 2131951922;
        public static final int Z4 = 2131951976;
        public static final int Z5 = 2131952041;
        public static final int Z6 = 2131952232;
        public static final int Z7 = 2131952154;
        public static final int Z8 = 2131952264;
        public static final int Z9 = 2131952316;
        public static final int Za = 2131952448;
        public static final int Zb = 2131952499;
        /**
         * a = 2131951616, the smallest value among these short names. b through h follow one apart
         * (2131951617 to 2131951623), then i jumps to 2131951630.
         */
        public static final int a = 2131951616;
        public static final int a0 = 2131951674;
        public static final int a1 = 2131951713;
        public static final int a2 = 2131951778;
        public static final int a3 = 2131951830;
        public static final int a4 = 2131951923;
        public static final int a5 = 2131951977;
        public static final int a6 = 2131952042;
        public static final int a7 = 2131952233;
        public static final int a8 = 2131952155;
        public static final int a9 = 2131952265;
        public static final int aa = 2131952317;
        public static final int ab = 2131952449;
        /**
         * ac is blank and set to 2131952501. Xb is 2131952500 and bc is 2131952502, so ac fits
         * between them.
         */
        public static final int ac;
        public static final int b = 2131951617;
        public static final int b0 = 2131951675;
        public static final int b1 = 2131951714;
        public static final int b2 = 2131951779;
        public static final int b3 = 2131951831;
        public static final int b4 = 2131951924;
        public static final int b5 = 2131951978;
        public static final int b6 = 2131952043;
        public static final int b7 = 2131952234;
        public static final int b8 = 2131952156;
        public static final int b9 = 2131952266;
        public static final int ba = 2131952318;
        public static final int bb = 2131952450;
        public static final int bc = 2131952502;
        public static final int c = 2131951618;
        public static final int c0 = 2131951676;
        public static final int c1 = 2131951716;
        public static final int c2 = 2131951780;
        public static final int c3 = 2131951832;
        public static final int c4 = 2131951925;
        public static final int c5 = 2131951979;
        public static final int c6 = 2131952044;
        public static final int c7 = 2131952235;
        public static final int c8 = 2131952157;
        public static final int c9 = 2131952267;
        public static final int ca = 2131952319;
        public static final int cb = 2131952451;
        public static final int cc = 2131952503;
        public static final int d = 2131951619;
        public static final int d0 = 2131951677;
        public static final int d1 = 2131951717;
        public static final int d2 = 2131951781;
        public static final int d3 = 2131951833;
        public static final int d4 = 2131951926;
        public static final int d5 = 2131951980;
        public static final int d6 = 2131952045;
        public static final int d7 = 2131952236;
        public static final int d8 = 2131952158;
        public static final int d9 = 2131952268;
        public static final int da = 2131952320;
        public static final int db = 2131952452;
        public static final int dc = 2131952504;
        public static final int e = 2131951620;
        public static final int e0 = 2131951678;
        public static final int e1 = 2131951718;
        public static final int e2 = 2131951782;
        public static final int e3 = 2131951834;
        public static final int e4 = 2131951927;
        public static final int e5 = 2131951981;
        /**
         * e6 and f6 are both blank. The static block gives e6 2131952046 and f6 2131952071, so f6
         * sits 25 above e6, while d6 (2131952045) and e6 are adjacent.
         */
        public static final int e6;
        public static final int e7 = 2131952237;
        public static final int e8 = 2131952159;
        public static final int e9 = 2131952269;
        public static final int ea = 2131952321;
        public static final int eb = 2131952453;
        public static final int ec = 2131952505;
        public static final int f = 2131951621;
        public static final int f0 = 2131951679;
        public static final int f1 = 2131951719;
        public static final int f2 = 2131951783;
        public static final int f3 = 2131951835;
        public static final int f4 = 2131951933;
        public static final int f5 = 2131951982;
        public static final int f6;
        public static final int f7 = 2131952238;
        public static final int f8 = 2131952160;
        public static final int f9;
        public static final int fa = 2131952322;
        public static final int fb = 2131952454;
        public static final int fc = 2131952506;
        public static final int g = 2131951622;
        public static final int g0 = 2131951680;
        public static final int g1 = 2131951720;
        public static final int g2 = 2131951784;
        public static final int g3 = 2131951836;
        public static final int g4 = 2131951928;
        public static final int g5 = 2131951983;
        public static final int g6 = 2131952072;
        public static final int g7 = 2131952239;
        public static final int g8 = 2131952161;
        public static final int g9 = 2131952271;
        public static final int ga = 2131952323;
        public static final int gb = 2131952455;
        public static final int gc = 2131952507;
        public static final int h = 2131951623;
        public static final int h0 = 2131951681;
        public static final int h1 = 2131951725;
        public static final int h2 = 2131951785;
        public static final int h3 = 2131951837;
        public static final int h4 = 2131951929;
        public static final int h5 = 2131951984;
        public static final int h6 = 2131952073;
        public static final int h7 = 2131952240;
        public static final int h8 = 2131952162;
        public static final int h9 = 2131952277;
        public static final int ha = 2131952324;
        public static final int hb = 2131952456;
        public static final int hc = 2131952508;
        public static final int i = 2131951630;
        public static final int i0 = 2131951682;
        public static final int i1 = 2131951721;
        public static final int i2 = 2131951786;
        public static final int i3 = 2131951838;
        public static final int i4 = 2131951930;
        public static final int i5 = 2131951985;
        public static final int i6 = 2131952074;
        public static final int i7 = 2131952241;
        public static final int i8 = 2131952170;
        public static final int i9 = 2131952278;
        public static final int ia = 2131952325;
        public static final int ib = 2131952457;
        public static final int ic = 2131952509;
        public static final int j = 2131951631;
        public static final int j0 = 2131951683;
        public static final int j1 = 2131951722;
        public static final int j2 = 2131951787;
        public static final int j3 = 2131951839;
        public static final int j4 = 2131951931;
        public static final int j5 = 2131951986;
        public static final int j6 = 2131952075;
        public static final int j7 = 2131952242;
        public static final int j8 = 2131952163;
        public static final int j9 = 2131952272;
        public static final int ja = 2131952326;
        /**
         * jb is blank (2131952458), as are lb, mb, ob and qb further down. Their values from the
         * static block, 2131952464, 2131952460, 2131952462 and 2131952465, do not follow name
         * order: lb is above mb.
         */
        public static final int jb;
        public static final int jc = 2131952510;
        public static final int k = 2131951632;
        public static final int k0 = 2131951684;
        public static final int k1 = 2131951723;
        public static final int k2 = 2131951788;
        public static final int k3 = 2131951840;
        public static final int k4 = 2131951932;
        public static final int k5 = 2131951987;
        public static final int k6 = 2131952076;
        public static final int k7 = 2131952243;
        public static final int k8 = 2131952164;
        public static final int k9 = 2131952273;
        public static final int ka = 2131952327;
        public static final int kb = 2131952459;
        public static final int kc;
        public static final int l = 2131951633;
        public static final int l0 = 2131951685;
        public static final int l1 = 2131951724;
        public static final int l2 = 2131951789;
        public static final int l3 = 2131951841;
        public static final int l4 = 2131951934;
        public static final int l5 = 2131951988;
        public static final int l6 = 2131952077;
        public static final int l7 = 2131952244;
        public static final int l8 = 2131952165;
        public static final int l9 = 2131952274;
        public static final int la = 2131952328;
        public static final int lb;
        public static final int lc;
        public static final int m = 2131951634;
        public static final int m0 = 2131951686;
        public static final int m1 = 2131951747;
        public static final int m2 = 2131951795;
        public static final int m3 = 2131951842;
        public static final int m4 = 2131951935;
        public static final int m5 = 2131951989;
        public static final int m6 = 2131952078;
        public static final int m7 = 2131952245;
        public static final int m8 = 2131952166;
        public static final int m9 = 2131952275;
        public static final int ma = 2131952329;
        public static final int mb;
        public static final int mc;
        public static final int n = 2131951635;
        public static final int n0 = 2131951687;
        public static final int n1 = 2131951748;
        public static final int n2 = 2131951796;
        public static final int n3 = 2131951843;
        public static final int n4 = 2131951943;
        public static final int n5 = 2131951990;
        public static final int n6 = 2131952079;
        public static final int n7 = 2131952246;
        public static final int n8 = 2131952167;
        public static final int n9 = 2131952276;
        public static final int na = 2131952330;
        public static final int nb = 2131952461;
        public static final int nc = 2131952514;
        public static final int o = 2131951637;
        public static final int o0 = 2131951688;
        public static final int o1 = 2131951749;
        public static final int o2 = 2131951790;
        public static final int o3 = 2131951844;
        public static final int o4 = 2131951944;
        public static final int o5 = 2131951991;
        public static final int o6 = 2131952080;
        public static final int o7 = 2131952247;
        public static final int o8 = 2131952168;
        public static final int o9 = 2131952279;
        public static final int oa = 2131952331;
        public static final int ob;
        public static final int oc = 2131952515;
        public static final int p = 2131951636;
        public static final int p0 = 2131951689;
        public static final int p1 = 2131951750;
        public static final int p2 = 2131951791;
        public static final int p3 = 2131951845;
        public static final int p4 = 2131951945;
        public static final int p5 = 2131951992;
        public static final int p6 = 2131952081;
        public static final int p7 = 2131952248;
        public static final int p8 = 2131952169;
        public static final int p9 = 2131952280;
        public static final int pa = 2131952332;
        public static final int pb = 2131952463;
        public static final int pc = 2131952516;
        public static final int q = 2131951638;
        public static final int q0 = 2131951690;
        public static final int q1 = 2131951738;
        public static final int q2 = 2131951792;
        public static final int q3 = 2131951846;
        public static final int q4 = 2131951946;
        public static final int q5 = 2131951993;
        public static final int q6 = 2131952082;
        public static final int q7 = 2131952249;
        public static final int q8 = 2131952171;
        public static final int q9 = 2131952281;
        public static final int qa = 2131952333;
        public static final int qb;
        public static final int qc = 2131952517;
        public static final int r = 2131951639;
        public static final int r0 = 2131951691;
        public static final int r1 = 2131951739;
        public static final int r2 = 2131951793;
        public static final int r3 = 2131951847;
        public static final int r4 = 2131951947;
        public static final int r5 = 2131951994;
        public static final int r6 = 2131952083;
        public static final int r7 = 2131952250;
        public static final int r8 = 2131952172;
        public static final int r9 = 2131952282;
        public static final int ra = 2131952334;
        public static final int rb = 2131952466;
        public static final int rc = 2131952518;
        public static final int s = 2131951640;
        public static final int s0 = 2131951692;
        public static final int s1 = 2131951740;
        public static final int s2 = 2131951794;
        public static final int s3 = 2131951848;
        public static final int s4 = 2131951948;
        public static final int s5 = 2131951995;
        public static final int s6 = 2131952084;
        public static final int s7 = 2131952251;
        public static final int s8 = 2131952173;
        public static final int s9 = 2131952283;
        /**
         * sa to ya are all blank and set to 2131952335 through 2131952341 in the static block,
         * continuing from the inline ra (2131952334). za (2131952342) is inline again.
         */
        public static final int sa;
        public static final int sb = 2131952467;
        public static final int sc = 2131952519;
        public static final int t = 2131951641;
        public static final int t0 = 2131951726;
        public static final int t1 = 2131951741;
        public static final int t2 = 2131951797;
        public static final int t3 = 2131951849;
        public static final int t4 = 2131951949;
        public static final int t5 = 2131951996;
        public static final int t6 = 2131952085;
        public static final int t7 = 2131952252;
        public static final int t8 = 2131952181;
        public static final int t9 = 2131952284;
        public static final int ta;
        public static final int tb = 2131952468;
        public static final int tc = 2131952520;
        public static final int u = 2131951642;
        public static final int u0 = 2131951727;
        public static final int u1 = 2131951742;
        public static final int u2 = 2131951798;
        /**
         * u3 and y3 are blank, with values 2131951850 and 2131951895. B3 is also blank; at
         * 2131951898 it sits just above z3 (2131951896).
         */
        public static final int u3;
        public static final int u4 = 2131951950;
        public static final int u5 = 2131951997;
        public static final int u6 = 2131952086;
        public static final int u7 = 2131952253;
        public static final int u8 = 2131952174;
        public static final int u9 = 2131952285;
        public static final int ua;
        public static final int ub = 2131952469;
        public static final int uc = 2131952521;
        public static final int v = 2131951643;
        public static final int v0 = 2131951728;
        public static final int v1 = 2131951743;
        public static final int v2 = 2131951799;
        public static final int v3 = 2131951851;
        public static final int v4 = 2131951951;
        public static final int v5 = 2131951998;
        public static final int v6 = 2131952087;
        public static final int v7 = 2131952254;
        public static final int v8 = 2131952175;
        public static final int v9 = 2131952286;
        public static final int va;
        public static final int vb;
        public static final int vc = 2131952522;
        public static final int w = 2131951644;
        public static final int w0 = 2131951729;
        public static final int w1 = 2131951744;
        public static final int w2 = 2131951800;
        public static final int w3 = 2131951852;
        public static final int w4 = 2131951952;
        public static final int w5 = 2131951999;
        public static final int w6 = 2131952097;
        public static final int w7 = 2131952101;
        public static final int w8 = 2131952176;
        public static final int w9 = 2131952287;
        public static final int wa;
        public static final int wb;
        public static final int wc = 2131952523;
        public static final int x = 2131951645;
        public static final int x0 = 2131951730;
        public static final int x1 = 2131951745;
        public static final int x2 = 2131951801;
        public static final int x3 = 2131951862;
        public static final int x4 = 2131951953;
        public static final int x5 = 2131952000;
        public static final int x6 = 2131952098;
        public static final int x7 = 2131952102;
        public static final int x8 = 2131952177;
        public static final int x9 = 2131952288;
        public static final int xa;
        public static final int xb;
        public static final int xc = 2131952524;
        public static final int y = 2131951646;
        public static final int y0 = 2131951731;
        public static final int y1 = 2131951746;
        public static final int y2 = 2131951802;
        public static final int y3;
        public static final int y4 = 2131951954;
        public static final int y5 = 2131952001;
        public static final int y6 = 2131952099;
        public static final int y7 = 2131952103;
        public static final int y8 = 2131952178;
        public static final int y9 = 2131952289;
        public static final int ya;
        public static final int yb = 2131952473;
        public static final int yc = 2131952525;
        public static final int z = 2131951647;
        public static final int z0 = 2131951732;
        public static final int z1 = 2131951759;
        public static final int z2 = 2131951803;
        public static final int z3 = 2131951896;
        public static final int z4 = 2131951955;
        public static final int z5 = 2131952002;
        public static final int z6 = 2131952257;
        public static final int z7 = 2131952104;
        public static final int z8 = 2131952179;
        public static final int z9 = 2131952290;
        public static final int za = 2131952342;
        public static final int zb;
        public static final int zc = 2131952526;

        static {
            // This is the second static block of StringIds, for the short-named blanks. The lines
            // follow name order, capitals before lower case. Java accepts any order here, since
            // each assignment is independent.
            Aa = 2131952343;
            B3 = 2131951898;
            Ba = 2131952344;
            Ca = 2131952345;
            Cb = 2131952477;
            Db = 2131952478;
            Eb = 2131952479;
            Gc = 2131952533;
            Ic = 2131952535;
            Nc = 2131952540;
            Oa = 2131952437;
            Pa = 2131952438;
            Rc = 2131952544;
            U5 = 2131952036;
            V7 = 2131952137;
            X4 = 2131951974;
            Xa = 2131952446;
            ac = 2131952501;
            e6 = 2131952046;
            f6 = 2131952071;
            f9 = 2131952270;
            jb = 2131952458;
            kc = 2131952511;
            lb = 2131952464;
            lc = 2131952512;
            mb = 2131952460;
            mc = 2131952513;
            ob = 2131952462;
            qb = 2131952465;
            sa = 2131952335;
            ta = 2131952336;
            u3 = 2131951850;
            ua = 2131952337;
            va = 2131952338;
            vb = 2131952470;
            wa = 2131952339;
            wb = 2131952471;
            xa = 2131952340;
            xb = 2131952472;
            y3 = 2131951895;
            ya = 2131952341;
            zb = 2131952474;
        }

    }

    /**
     * This class holds hex-literal constants named after their own values, plus id_after_ and
     * id_before_ names that sit one above or below a named neighbour. Those extra names repeat
     * values already present; for example, id_after_7f1302a3 and id_7f1302a4 are both 0x7f1302a4.
     */
    public static final class StyleIds {
        /**
         * Neighbouring lines do not hold neighbouring numbers here. 0x7f130020 is followed by
         * 0x7f130075 and 0x7f130090, while 0x7f130021 appears fourteen lines later.
         */
        public static final int id_7f130020 = 0x7f130020;
        public static final int id_7f130075 = 0x7f130075;
        public static final int id_7f130090 = 0x7f130090;
        public static final int id_7f1300bc = 0x7f1300bc;
        public static final int id_7f130119 = 0x7f130119;
        public static final int id_7f130154 = 0x7f130154;
        public static final int id_7f130183 = 0x7f130183;
        public static final int id_7f13024f = 0x7f13024f;
        public static final int id_7f1301e9 = 0x7f1301e9;
        public static final int id_7f130234 = 0x7f130234;
        public static final int id_7f1302a3 = 0x7f1302a3;
        /**
         * 0x7f1302a4, one past id_7f1302a3. id_7f1302a4, declared further down, holds the same
         * number, so a lookup by value cannot tell which of the two names was meant.
         */
        public static final int id_after_7f1302a3 = 0x7f1302a4;
        public static final int id_7f13035b = 0x7f13035b;
        public static final int id_7f13038f = 0x7f13038f;
        public static final int id_7f130021 = 0x7f130021;
        public static final int id_7f130076 = 0x7f130076;
        public static final int id_7f130087 = 0x7f130087;
        public static final int id_7f1300bd = 0x7f1300bd;
        /**
         * 0x7f1300be, the same number as id_7f1300be declared further down in a later group.
         */
        public static final int id_after_7f1300bd = 0x7f1300be;
        public static final int id_7f130155 = 0x7f130155;
        public static final int id_7f130184 = 0x7f130184;
        public static final int id_7f130250 = 0x7f130250;
        public static final int id_7f1301ec = 0x7f1301ec;
        public static final int id_7f130236 = 0x7f130236;
        public static final int id_7f1302a4 = 0x7f1302a4;
        /**
         * 0x7f1302a5, which id_7f1302a5 also holds. The id_after_ names for a3, a4 and a5 each
         * equal the next id_7f1302a field.
         */
        public static final int id_after_7f1302a4 = 0x7f1302a5;
        public static final int id_7f13035c = 0x7f13035c;
        public static final int id_7f130390 = 0x7f130390;
        public static final int id_7f130022 = 0x7f130022;
        public static final int id_7f130077 = 0x7f130077;
        public static final int id_7f130088 = 0x7f130088;
        public static final int id_7f1300be = 0x7f1300be;
        public static final int id_7f13011b = 0x7f13011b;
        public static final int id_7f130141 = 0x7f130141;
        public static final int id_7f130185 = 0x7f130185;
        public static final int id_7f130251 = 0x7f130251;
        public static final int id_7f1301ea = 0x7f1301ea;
        public static final int id_7f130237 = 0x7f130237;
        public static final int id_7f1302a5 = 0x7f1302a5;
        public static final int id_after_7f1302a5 = 0x7f1302a6;
        /**
         * 0x7f130390, one below id_7f130391 and equal to id_7f130390 declared above.
         */
        public static final int id_before_7f130391 = 0x7f130390;
        public static final int id_7f130391 = 0x7f130391;
        public static final int id_7f130023 = 0x7f130023;
        public static final int id_7f130078 = 0x7f130078;
        public static final int id_7f130089 = 0x7f130089;
        public static final int id_7f1300bf = 0x7f1300bf;
        public static final int id_7f13011c = 0x7f13011c;
        public static final int id_7f130142 = 0x7f130142;
        public static final int id_7f130186 = 0x7f130186;
        public static final int id_7f130252 = 0x7f130252;
        public static final int id_7f1301eb = 0x7f1301eb;
        public static final int id_7f130238 = 0x7f130238;
        public static final int id_7f1302a6 = 0x7f1302a6;
        public static final int id_7f13032a = 0x7f13032a;
        /**
         * 0x7f13032b, equal to id_7f13032b in the next group. id_after_7f13032b likewise equals
         * id_7f13032c.
         */
        public static final int id_after_7f13032a = 0x7f13032b;
        public static final int id_7f130392 = 0x7f130392;
        public static final int id_7f130024 = 0x7f130024;
        public static final int id_7f130079 = 0x7f130079;
        public static final int id_7f13008a = 0x7f13008a;
        public static final int id_7f1300c0 = 0x7f1300c0;
        public static final int id_7f13011d = 0x7f13011d;
        public static final int id_7f130143 = 0x7f130143;
        public static final int id_7f130187 = 0x7f130187;
        public static final int id_7f130253 = 0x7f130253;
        public static final int id_7f1301ed = 0x7f1301ed;
        public static final int id_7f130239 = 0x7f130239;
        public static final int id_7f1302a7 = 0x7f1302a7;
        public static final int id_7f13032b = 0x7f13032b;
        public static final int id_after_7f13032b = 0x7f13032c;
        public static final int id_7f130393 = 0x7f130393;
        public static final int id_7f130025 = 0x7f130025;
        public static final int id_7f13004d = 0x7f13004d;
        public static final int id_7f13008b = 0x7f13008b;
        public static final int id_7f1300c1 = 0x7f1300c1;
        public static final int id_7f13011e = 0x7f13011e;
        public static final int id_7f130144 = 0x7f130144;
        public static final int id_7f130188 = 0x7f130188;
        public static final int id_7f130254 = 0x7f130254;
        public static final int id_7f1301ee = 0x7f1301ee;
        public static final int id_7f13023a = 0x7f13023a;
        public static final int id_7f1302a8 = 0x7f1302a8;
        public static final int id_7f13032c = 0x7f13032c;
        public static final int id_7f130360 = 0x7f130360;
        public static final int id_7f130394 = 0x7f130394;
        public static final int id_7f130026 = 0x7f130026;
        public static final int id_7f13004e = 0x7f13004e;
        public static final int id_7f13008c = 0x7f13008c;
        public static final int id_7f1300c2 = 0x7f1300c2;
        public static final int id_7f13011f = 0x7f13011f;
        public static final int id_7f130145 = 0x7f130145;
        public static final int id_7f130189 = 0x7f130189;
        public static final int id_7f130255 = 0x7f130255;
        public static final int id_7f1301f1 = 0x7f1301f1;
        public static final int id_7f13023b = 0x7f13023b;
        public static final int id_7f1302a9 = 0x7f1302a9;
        public static final int id_7f13032d = 0x7f13032d;
        public static final int id_7f130364 = 0x7f130364;
        /**
         * 0x7f130365, also held by id_7f130365 below. id_after_7f130362 below equals id_7f130363
         * in the same way.
         */
        public static final int id_after_7f130364 = 0x7f130365;
        public static final int id_7f130027 = 0x7f130027;
        public static final int id_7f13004f = 0x7f13004f;
        public static final int id_7f13008d = 0x7f13008d;
        public static final int id_7f1300c3 = 0x7f1300c3;
        public static final int id_7f130120 = 0x7f130120;
        public static final int id_7f130146 = 0x7f130146;
        public static final int id_7f13018a = 0x7f13018a;
        public static final int id_7f130256 = 0x7f130256;
        public static final int id_7f1301ef = 0x7f1301ef;
        public static final int id_7f13023c = 0x7f13023c;
        public static final int id_7f1302aa = 0x7f1302aa;
        public static final int id_7f13032e = 0x7f13032e;
        public static final int id_7f130361 = 0x7f130361;
        public static final int id_7f130396 = 0x7f130396;
        public static final int id_7f130028 = 0x7f130028;
        public static final int id_7f130053 = 0x7f130053;
        public static final int id_7f13008e = 0x7f13008e;
        public static final int id_7f1300c4 = 0x7f1300c4;
        public static final int id_7f130121 = 0x7f130121;
        public static final int id_7f13015c = 0x7f13015c;
        public static final int id_7f13018b = 0x7f13018b;
        public static final int id_7f130257 = 0x7f130257;
        public static final int id_7f1301f0 = 0x7f1301f0;
        public static final int id_7f130244 = 0x7f130244;
        public static final int id_7f1302ab = 0x7f1302ab;
        public static final int id_7f13032f = 0x7f13032f;
        public static final int id_7f130362 = 0x7f130362;
        public static final int id_after_7f130362 = 0x7f130363;
        public static final int id_7f130029 = 0x7f130029;
        public static final int id_7f130050 = 0x7f130050;
        public static final int id_7f130091 = 0x7f130091;
        public static final int id_7f1300c5 = 0x7f1300c5;
        public static final int id_7f130122 = 0x7f130122;
        public static final int id_7f13015d = 0x7f13015d;
        public static final int id_7f13018c = 0x7f13018c;
        public static final int id_7f130258 = 0x7f130258;
        public static final int id_7f1301f2 = 0x7f1301f2;
        public static final int id_7f13023d = 0x7f13023d;
        public static final int id_7f1302ac = 0x7f1302ac;
        public static final int id_7f130330 = 0x7f130330;
        public static final int id_7f130363 = 0x7f130363;
        public static final int id_7f130398 = 0x7f130398;
        public static final int id_7f13002a = 0x7f13002a;
        public static final int id_7f130051 = 0x7f130051;
        public static final int id_7f130092 = 0x7f130092;
        public static final int id_7f1300c6 = 0x7f1300c6;
        public static final int id_7f130123 = 0x7f130123;
        public static final int id_7f13015e = 0x7f13015e;
        public static final int id_7f13018d = 0x7f13018d;
        public static final int id_7f130259 = 0x7f130259;
        public static final int id_7f1301fe = 0x7f1301fe;
        public static final int id_7f13023e = 0x7f13023e;
        public static final int id_7f1302ad = 0x7f1302ad;
        public static final int id_7f130331 = 0x7f130331;
        public static final int id_7f130365 = 0x7f130365;
        public static final int id_7f130399 = 0x7f130399;
        public static final int id_7f13002b = 0x7f13002b;
        public static final int id_7f130052 = 0x7f130052;
        public static final int id_7f130093 = 0x7f130093;
        public static final int id_7f1300c7 = 0x7f1300c7;
        public static final int id_7f130124 = 0x7f130124;
        public static final int id_7f13015f = 0x7f13015f;
        public static final int id_7f13018e = 0x7f13018e;
        public static final int id_7f13025a = 0x7f13025a;
        public static final int id_7f1301ff = 0x7f1301ff;
        public static final int id_7f13023f = 0x7f13023f;
        public static final int id_7f1302ae = 0x7f1302ae;
        public static final int id_7f130332 = 0x7f130332;
        public static final int id_7f130366 = 0x7f130366;
        public static final int id_7f13039a = 0x7f13039a;
        public static final int id_7f13002c = 0x7f13002c;
        public static final int id_7f130054 = 0x7f130054;
        public static final int id_7f130094 = 0x7f130094;
        public static final int id_7f1300c8 = 0x7f1300c8;
        public static final int id_7f130125 = 0x7f130125;
        public static final int id_7f130160 = 0x7f130160;
        public static final int id_7f13018f = 0x7f13018f;
        public static final int id_7f13025b = 0x7f13025b;
        public static final int id_7f130200 = 0x7f130200;
        public static final int id_7f130240 = 0x7f130240;
        public static final int id_7f1302af = 0x7f1302af;
        public static final int id_7f130333 = 0x7f130333;
        public static final int id_7f130367 = 0x7f130367;
        public static final int id_7f13039b = 0x7f13039b;
        public static final int id_7f13002d = 0x7f13002d;
        public static final int id_7f130055 = 0x7f130055;
        public static final int id_7f130095 = 0x7f130095;
        public static final int id_7f1300c9 = 0x7f1300c9;
        public static final int id_7f130126 = 0x7f130126;
        public static final int id_7f130161 = 0x7f130161;
        public static final int id_7f130190 = 0x7f130190;
        public static final int id_7f13025c = 0x7f13025c;
        public static final int id_7f130203 = 0x7f130203;
        public static final int id_7f130241 = 0x7f130241;
        public static final int id_7f1302b0 = 0x7f1302b0;
        public static final int id_7f130334 = 0x7f130334;
        public static final int id_7f130368 = 0x7f130368;
        public static final int id_after_7f130368 = 0x7f130369;
        public static final int id_7f13002e = 0x7f13002e;
        public static final int id_7f130056 = 0x7f130056;
        public static final int id_7f130096 = 0x7f130096;
        public static final int id_7f1300ca = 0x7f1300ca;
        public static final int id_7f130127 = 0x7f130127;
        public static final int id_7f130157 = 0x7f130157;
        public static final int id_7f130191 = 0x7f130191;
        public static final int id_7f13025d = 0x7f13025d;
        public static final int id_7f130201 = 0x7f130201;
        public static final int id_7f130242 = 0x7f130242;
        public static final int id_7f1302b1 = 0x7f1302b1;
        /**
         * This field is 0x7f1302b2, and id_after_7f1302b2 two groups down is 0x7f1302b3. Both
         * repeat the values of id_7f1302b2 and id_7f1302b3.
         */
        public static final int id_after_7f1302b1 = 0x7f1302b2;
        public static final int id_7f130369 = 0x7f130369;
        public static final int id_7f13039d = 0x7f13039d;
        public static final int id_7f13002f = 0x7f13002f;
        public static final int id_7f13005a = 0x7f13005a;
        public static final int id_7f130097 = 0x7f130097;
        public static final int id_7f1300cb = 0x7f1300cb;
        public static final int id_7f130128 = 0x7f130128;
        public static final int id_7f130158 = 0x7f130158;
        public static final int id_7f130198 = 0x7f130198;
        public static final int id_7f13025e = 0x7f13025e;
        public static final int id_7f130202 = 0x7f130202;
        public static final int id_7f130243 = 0x7f130243;
        public static final int id_7f1302b2 = 0x7f1302b2;
        public static final int id_after_7f1302b2 = 0x7f1302b3;
        public static final int id_7f13036a = 0x7f13036a;
        public static final int id_7f13039e = 0x7f13039e;
        public static final int id_7f130030 = 0x7f130030;
        public static final int id_7f130057 = 0x7f130057;
        public static final int id_7f130098 = 0x7f130098;
        public static final int id_7f1300cc = 0x7f1300cc;
        public static final int id_7f130129 = 0x7f130129;
        public static final int id_7f130159 = 0x7f130159;
        public static final int id_7f130199 = 0x7f130199;
        public static final int id_7f13025f = 0x7f13025f;
        public static final int id_7f130204 = 0x7f130204;
        public static final int id_7f130245 = 0x7f130245;
        public static final int id_7f1302b3 = 0x7f1302b3;
        public static final int id_7f130337 = 0x7f130337;
        public static final int id_7f13036b = 0x7f13036b;
        public static final int id_7f13039f = 0x7f13039f;
        public static final int id_7f130031 = 0x7f130031;
        public static final int id_7f130058 = 0x7f130058;
        public static final int id_7f130099 = 0x7f130099;
        public static final int id_7f1300cd = 0x7f1300cd;
        public static final int id_7f13012a = 0x7f13012a;
        public static final int id_7f13015a = 0x7f13015a;
        public static final int id_7f13019b = 0x7f13019b;
        public static final int id_7f130260 = 0x7f130260;
        public static final int id_7f130205 = 0x7f130205;
        public static final int id_7f130246 = 0x7f130246;
        public static final int id_7f1302b4 = 0x7f1302b4;
        public static final int id_7f130338 = 0x7f130338;
        public static final int id_7f13036c = 0x7f13036c;
        /**
         * 0x7f13036d, which is id_7f13036c plus one and the value of id_7f13036d declared below.
         */
        public static final int id_after_7f13036c = 0x7f13036d;
        public static final int id_7f130032 = 0x7f130032;
        public static final int id_7f130059 = 0x7f130059;
        public static final int id_7f13009e = 0x7f13009e;
        public static final int id_7f1300ce = 0x7f1300ce;
        public static final int id_7f13012b = 0x7f13012b;
        public static final int id_7f13015b = 0x7f13015b;
        public static final int id_7f13019e = 0x7f13019e;
        public static final int id_7f130261 = 0x7f130261;
        public static final int id_7f130206 = 0x7f130206;
        public static final int id_7f130247 = 0x7f130247;
        public static final int id_7f1302b5 = 0x7f1302b5;
        public static final int id_7f130339 = 0x7f130339;
        public static final int id_7f13036d = 0x7f13036d;
        public static final int id_7f1303ab = 0x7f1303ab;
        public static final int id_7f130033 = 0x7f130033;
        public static final int id_7f13005b = 0x7f13005b;
        public static final int id_7f13009a = 0x7f13009a;
        public static final int id_7f1300cf = 0x7f1300cf;
        public static final int id_7f13012c = 0x7f13012c;
        public static final int id_7f130162 = 0x7f130162;
        public static final int id_7f1301a0 = 0x7f1301a0;
        public static final int id_7f130262 = 0x7f130262;
        public static final int id_7f130207 = 0x7f130207;
    }

    /**
     * Five consecutive values, 2132148226 to 2132148230. These single-letter fields live in
     * Dimens, so they do not clash with the fields named a to e in ResourceIdGroup or StringIds; a
     * reader must qualify the name, such as Dimens.a.
     */
    public static final class Dimens {
        public static final int a = 2132148226;
        public static final int b = 2132148227;
        public static final int c = 2132148228;
        public static final int d = 2132148229;
        public static final int e = 2132148230;

        private Dimens() {
        }
    }

    /**
     * Each array below lists ids in a fixed order. Each int constant is a position to use with one
     * of those arrays. Reading the value at a position needs the array the position was counted
     * in.
     *
     * Small int values, 0 through 110 among the ones given here. The same value appears under
     * several names, so a value does not identify a single field.
     */
    public static final class AttrIndices {
        /**
         * A, B, C and D are 25 to 28, and A9 to D9 repeat 25 to 28 exactly. The letter pattern
         * alone therefore does not say which array a position belongs to.
         */
        public static final int A = 25;
        /**
         * A1 to D1 are 3 to 6. Reading position 6 needs an array of at least seven entries; with a
         * shorter array the read throws ArrayIndexOutOfBoundsException.
         */
        public static final int A1 = 3;
        public static final int A2 = 55;
        /**
         * A3 to D3 are 107 to 110, the largest positions here. The array w1 built below has more
         * than 110 entries, so position 110 is in range for it. For a short array such as J, which
         * has six entries, it would throw.
         */
        public static final int A3 = 107;
        public static final int A7 = 32;
        public static final int A8 = 84;
        public static final int A9 = 25;
        public static final int Aa = 77;
        public static final int Ab = 34;
        public static final int Ac = 86;
        public static final int Ad = 4;
        public static final int Ae = 7;
        public static final int Af = 14;
        public static final int Ag = 13;
        public static final int Ah = 33;
        public static final int Ak = 3;
        /**
         * Al = 0 and Bl = 1; Cl is an array declared below. Rl to Zl form another run, 0 to 8.
         */
        public static final int Al = 0;
        public static final int Ap = 2;
        public static final int As = 23;
        public static final int At = 0;
        public static final int B = 26;
        /**
         * B0, C0 and D0 are 0, 1 and 2, and G0 and H0 are 0 and 1: two runs, each starting at
         * zero.
         */
        public static final int B0 = 0;
        public static final int B1 = 4;
        public static final int B2 = 56;
        public static final int B3 = 108;
        public static final int B7 = 33;
        public static final int B8 = 85;
        public static final int B9 = 26;
        public static final int Ba = 78;
        public static final int Bb = 35;
        public static final int Bc = 87;
        public static final int Bd = 5;
        public static final int Be = 8;
        public static final int Bf = 15;
        public static final int Bg = 14;
        public static final int Bh = 34;
        public static final int Bk = 4;
        public static final int Bl = 1;
        public static final int Bm = 21;
        public static final int Bp = 3;
        public static final int Bs = 24;
        public static final int Bt = 1;
        public static final int C = 27;
        public static final int C0 = 1;
        public static final int C1 = 5;
        public static final int C2 = 57;
        public static final int C3 = 109;
        public static final int C7 = 34;
        public static final int C8 = 86;
        public static final int C9 = 27;
        public static final int Ca = 79;
        public static final int Cb = 36;
        public static final int Cc = 88;
        public static final int Cd = 6;
        public static final int Ce = 9;
        public static final int Cf = 16;
        public static final int Cg = 15;
        public static final int Ch = 35;
        /**
         * Ci = 0. Fi to Ii are another run, 0 to 3, and Si to Zi are 0 to 7, so equal numbers
         * under neighbouring names occur throughout this class.
         */
        public static final int Ci = 0;
        /**
         * Ck is 5, continuing Ak 3 and Bk 4. There is no Dk among the positions, so the run
         * stops at C.
         */
        public static final int Ck = 5;
        /**
         * Bm 21 and Cm 22 continue the run that Am, declared further down with the positions
         * this part leaves out, starts at 20.
         */
        public static final int Cm = 22;
        public static final int Cp = 4;
        public static final int Cs = 25;
        public static final int Ct = 2;
        public static final int D = 28;
        public static final int D0 = 2;
        public static final int D1 = 6;
        public static final int D2 = 58;
        public static final int D3 = 110;
        public static final int D7 = 35;
        public static final int D8 = 87;
        public static final int D9 = 28;
        /**
         * A4 to N4 are 1 to 14, one per letter. The static block sets lower-case c4 to j4 to 1 to
         * 8 and l4 to v4 to 0 to 10, separate runs with the same suffix.
         */
        public static final int A4 = 1;
        /**
         * A5 = 20 through R5 = 37 rise by one per letter. S5 is not declared, and T5 resumes at
         * 39, then U5 at 40 and V5 at 41. The static block's g5 to z5 are 0 to 19, so z5 = 19 and
         * A5 = 20 are adjacent.
         */
        public static final int A5 = 20;
        /**
         * A6 to G6 are 10 to 16, continuing the static block's q6 to z6, which are 0 to 9. Other
         * lower-case 6 names start again at 0, such as j6, m6 and q6.
         */
        public static final int A6 = 10;
        public static final int Ai = 1;
        public static final int Aj = 8;
        public static final int Am = 20;
        /**
         * Ao = 6 follows zo = 5 from the static block (uo 0, wo 2, xo 3, yo 4, zo 5), and the run
         * continues to Po = 21.
         */
        public static final int Ao = 6;
        public static final int Aq = 6;
        /**
         * Ar = 39 continues the lower-case run that the static block sets from ar = 13 to zr = 38
         * (13 + 25 = 38). Ar to Nr reach 52. Or and Pr are not declared, and Qr to Xr resume at 55
         * to 62.
         */
        public static final int Ar = 39;
        public static final int B4 = 2;
        public static final int B5 = 21;
        public static final int B6 = 11;
        public static final int Bj = 9;
        public static final int Bn = 0;
        public static final int Bo = 7;
        public static final int Bq = 7;
        public static final int Br = 40;
        public static final int C4 = 3;
        public static final int C5 = 22;
        public static final int C6 = 12;
        public static final int Co = 8;
        public static final int Cq = 8;
        public static final int Cr = 41;
        public static final int D4 = 4;
        public static final int D5 = 23;
        public static final int D6 = 13;
        /**
         * Dj to Mj are 0 to 9, and Oj to Zj are 0 to 11. Nj, between them, is an int array, not a
         * position.
         */
        public static final int Dj = 0;
        public static final int Dn = 0;
        public static final int Do = 9;
        public static final int Dq = 9;
        public static final int Dr = 42;
        public static final int E4 = 5;
        public static final int E5 = 24;
        public static final int E6 = 14;
        /**
         * Ee, Fe and Ge are 0, 1 and 2, a run separate from Ae to Ce (7 to 9) declared above. The
         * static block adds ae = 11, be = 12, ee = 15 and fe = 16.
         */
        public static final int Ee = 0;
        public static final int Ej = 1;
        public static final int Eo = 10;
        public static final int Eq = 10;
        public static final int Er = 43;
        public static final int F4 = 6;
        public static final int F5 = 25;
        public static final int F6 = 15;
        public static final int Fd = 0;
        public static final int Fe = 1;
        public static final int Fi = 0;
        public static final int Fj = 2;
        public static final int Fo = 11;
        public static final int Fr = 44;
        public static final int G0 = 0;
        public static final int G4 = 7;
        public static final int G5 = 26;
        public static final int G6 = 16;
        public static final int Ge = 2;
        public static final int Gi = 1;
        public static final int Gj = 3;
        public static final int Go = 12;
        public static final int Gq = 12;
        public static final int Gr = 45;
        public static final int H0 = 1;
        public static final int H4 = 8;
        public static final int H5 = 27;
        public static final int Hd = 2;
        public static final int Hi = 2;
        public static final int Hj = 4;
        public static final int Ho = 13;
        public static final int Hr = 46;
        public static final int I4 = 9;
        public static final int I5 = 28;
        public static final int I6 = 0;
        public static final int Id = 3;
        public static final int Ii = 3;
        public static final int Ij = 5;
        public static final int Io = 14;
        public static final int Iq = 14;
        public static final int Ir = 47;
        public static final int Is = 0;
        public static final int J4 = 10;
        public static final int J5 = 29;
        public static final int J6 = 1;
        public static final int Jd = 4;
        public static final int Jj = 6;
        public static final int Jo = 15;
        public static final int Jr = 48;
        public static final int Js = 1;
        public static final int K4 = 11;
        public static final int K5 = 30;
        public static final int Kd = 5;
        public static final int Kj = 7;
        public static final int Ko = 16;
        public static final int Kr = 49;
        public static final int Ks = 2;
        public static final int L4 = 12;
        public static final int L5 = 31;
        public static final int Lj = 8;
        public static final int Lo = 17;
        public static final int Lq = 0;
        public static final int Lr = 50;
        public static final int Ls = 3;
        public static final int M4 = 13;
        public static final int M5 = 32;
        public static final int Md = 0;
        public static final int Mj = 9;
        public static final int Mo = 18;
        public static final int Mr = 51;
        public static final int Ms = 4;
        public static final int N4 = 14;
        public static final int N5 = 33;
        public static final int Nd = 1;
        public static final int No = 19;
        public static final int Np = 0;
        public static final int Nq = 0;
        public static final int Nr = 52;
        public static final int Ns = 5;
        public static final int O5 = 34;
        public static final int Oj = 0;
        public static final int Oo = 20;
        public static final int Oq = 1;
        public static final int Os = 6;
        public static final int P5 = 35;
        /**
         * Pd to Zd count from 0 to 10 without a gap. Java names are case-sensitive, so Vd = 6 here
         * and the array vd below are separate fields.
         */
        public static final int Pd = 0;
        public static final int Pj = 1;
        public static final int Po = 21;
        public static final int Pp = 0;
        public static final int Pq = 2;
        public static final int Q5 = 36;
        public static final int Qd = 1;
        public static final int Qi = 0;
        public static final int Qj = 2;
        public static final int Qp = 1;
        public static final int Qq = 3;
        public static final int Qr = 55;
        public static final int R5 = 37;
        public static final int Rd = 2;
        public static final int Rj = 3;
        public static final int Rl = 0;
        public static final int Rp = 2;
        public static final int Rq = 4;
        public static final int Rr = 56;
        public static final int Sd = 3;
        public static final int Si = 0;
        public static final int Sj = 4;
        public static final int Sl = 1;
        public static final int Sq = 5;
        public static final int Sr = 57;
        /**
         * T3 to Z3 count from 0 to 6, one per letter.
         */
        public static final int T3 = 0;
        public static final int T5 = 39;
        public static final int Td = 4;
        public static final int Ti = 1;
        public static final int Tj = 5;
        public static final int Tl = 2;
        public static final int Tp = 0;
        public static final int Tq = 6;
        public static final int Tr = 58;
        public static final int U3 = 1;
        public static final int U5 = 40;
        public static final int Ud = 5;
        public static final int Ui = 2;
        public static final int Uj = 6;
        public static final int Ul = 3;
        public static final int Up = 1;
        public static final int Uq = 7;
        public static final int Ur = 59;
        public static final int V3 = 2;
        public static final int V4 = 3;
        public static final int V5 = 41;
        public static final int Vd = 6;
        public static final int Vi = 3;
        public static final int Vl = 4;
        public static final int Vo = 0;
        public static final int Vp = 2;
        public static final int Vq = 8;
        public static final int Vr = 60;
        public static final int W3 = 3;
        public static final int Wd = 7;
        public static final int Wi = 4;
        public static final int Wl = 5;
        public static final int Wo = 1;
        public static final int Wp = 3;
        public static final int Wq = 9;
        public static final int Wr = 61;
        public static final int X3 = 4;
        /**
         * X5, Y5 and Z5 are 0, 1 and 2, and the static block's a6 to d6 are 3 to 6. The run
         * continues across the change of suffix.
         */
        public static final int X5 = 0;
        public static final int Xd = 8;
        public static final int Xi = 5;
        public static final int Xl = 6;
        /**
         * Xn and Yn are 0 and 1, and the static block gives Zn = 2. Bn and Dn are both 0.
         */
        public static final int Xn = 0;
        public static final int Xo = 2;
        public static final int Xp = 4;
        public static final int Xq = 10;
        public static final int Xr = 62;
        public static final int Y3 = 5;
        public static final int Y5 = 1;
        public static final int Yd = 9;
        public static final int Yi = 6;
        public static final int Yj = 10;
        public static final int Yl = 7;
        public static final int Yn = 1;
        public static final int Yo = 3;
        public static final int Yp = 5;
        public static final int Yq = 11;
        public static final int Z3 = 6;
        public static final int Z5 = 2;
        public static final int Zd = 10;
        public static final int Zi = 7;
        public static final int Zj = 11;
        public static final int Zl = 8;
        /**
         * This is the only array here with an initializer at its declaration: 29 entries, indexes
         * 0 to 28, rising from 2130968646 to 2130969803. The first entry equals
         * AttrIds.ID_7F040046. final fixes only the reference, so an element write such as
         * codes[0] = 1 compiles and is seen by every reader.
         */
        public static final int[] codes = {2130968646, 2130968653, 2130968654, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968915, 2130968946, 2130968947, 2130968983, 2130969130, 2130969137, 2130969146, 2130969147, 2130969151, 2130969170, 2130969191, 2130969318, 2130969445, 2130969536, 2130969543, 2130969544, 2130969690, 2130969693, 2130969793, 2130969803};

        /**
         * These blank finals are declared several to a statement. Each name still needs its own
         * assignment in the static block below; a name listed here but missing there fails
         * compilation. do and if are reserved words, so those two names carry an underscore, while
         * names such as as, in, or and so are legal as they stand.
         */
        public static final int Zn, Zo, Zp, Zq, Zr, a6, ae, aj, am, ao, ap, aq, ar, as, b6, be, bj, bk, bm, bo, bp, bq, br, bs, c4, c6, cj, ck, co, cp, cq, cr, d4, d6, dj, dm, do_, dq, dr, e4, ee, ej, ek, em, eo, eq, er, f4, f6, fe, fj, fk, fo, fq, fr;
        public static final int g4, g5, g6, gj, gm, gn, go, gq, gr, h4, h5, h6, he, hj, hk, hm, hq, hr, i4, i5, if_, ij, ik, im, in, io, iq, ir, j4, j5, j6, je, jf, jm, jn, jo, jq, jr, k5, k6, ke, kf, kk, km, ko, kq, kr, l4, l5, lj, lk, lm, lo, lq, lr;
        public static final int m4, m5, m6, mj, mk, mm, mo, mq, mr, n4, n5, n6, nm, no, nq, nr, o4, o5, o6, oj, ok, om, oo, oq, or, p4, p5, pj, pk, pm, pq, pr, q4, q5, q6, qj, qk, qm, qq, qr, r4, r5, r6, rm, ro, rq, rr, s0, s4, s5, s6, sk, sm, so, sq, sr;
        public static final int t0, t4, t5, t6, tj, tk, tm, tr, u0, u4, u5, u6, uj, um, uo, uq, ur, v0, v4, v5, v6, vj, vk, vm, vq, vr, w0, w5, w6, wj, wm, wo, wq, wr, x0, x4, x5, x6, xm, xo, xq, xr, y0, y5, y6, yj, ym, yo, yq, yr, z0, z4, z5, z6, zi, zj, zm, zo, zq, zr;
        /**
         * These arrays are declared without a value and built in the static block, each created
         * once when AttrIndices is initialized. Arrays with the same contents, such as c0 and mp,
         * are still separate objects, so comparing them with == gives false while Arrays.equals
         * gives true.
         */
        public static final int[] E, G, I, J, Q, T, c0, j0, m0, r0, A0, F0, I0, N0, S0, a1, w1, S3, a4, k4, w4, y4, P4, R4, f5, W5, e6, i6, l6, p6, H6, K6, O6, T6, a9, Oa, Ra, ad, dd, ld, vd, Ed, Ld, Od, ge, ie, le, se, De, He, Ue, Xe, hf, lf, Ef, Zf, mg, Hg, Sg;
        public static final int[] ji, ti, yi, Bi, Ei, Ji, Pi, Ri, nj, rj, Cj, Nj, ak, dk, gk, jk, nk, rk, uk, wk, Dk, bl, ll, sl, zl, Cl, Jl, Ml, Ql, cm, fm, Dm, Gm, Tm, Xm, Zm, fn, hn, kn, nn, An, Cn, En, Wn, ho, to, Qo, Uo, dp, jp, mp, tp, vp, xp, Mp, Op, Sp, tq, Kq, Mq, Yr, cs, Hs, Ps, bt, nt, tt, zt, Dt, Ft;

        // Fills in index constants and attribute tables that are declared above without a value.
        static {
            // Zn, Zo, Zp, Zq and Zr are 2, 4, 6, 12 and 0. The letter is the same but the counts
            // differ, because each continues a different run: Xn 0, Yn 1, Zn 2; Vo 0 to Zo 4; Tp 0
            // to Zp 6; Nq 0 to Zq 12.
            Zn = 2;
            Zo = 4;
            Zp = 6;
            Zq = 12;
            Zr = 0;
            a6 = 3;
            ae = 11;
            aj = 8;
            am = 9;
            ao = 3;
            ap = 5;
            aq = 7;
            ar = 13;
            as = 1;
            b6 = 4;
            be = 12;
            bj = 9;
            bk = 0;
            bm = 10;
            bo = 4;
            bp = 6;
            bq = 8;
            br = 14;
            bs = 2;
            c4 = 1;
            c6 = 5;
            cj = 10;
            ck = 1;
            co = 5;
            cp = 7;
            cq = 9;
            cr = 15;
            d4 = 2;
            d6 = 6;
            dj = 11;
            dm = 0;
            do_ = 6;
            dq = 10;
            dr = 16;
            e4 = 3;
            ee = 15;
            ej = 12;
            ek = 0;
            em = 1;
            eo = 7;
            eq = 11;
            er = 17;
            f4 = 4;
            f6 = 0;
            fe = 16;
            fj = 13;
            fk = 1;
            fo = 8;
            fq = 12;
            fr = 18;
            g4 = 5;
            g5 = 0;
            g6 = 1;
            gj = 14;
            gm = 0;
            gn = 0;
            go = 9;
            gq = 13;
            gr = 19;
            h4 = 6;
            h5 = 1;
            h6 = 2;
            he = 0;
            hj = 15;
            hk = 0;
            hm = 1;
            hq = 14;
            hr = 20;
            i4 = 7;
            i5 = 2;
            if_ = 0;
            ij = 16;
            ik = 1;
            im = 2;
            in = 0;
            io = 0;
            iq = 15;
            ir = 21;
            j4 = 8;
            j5 = 3;
            j6 = 0;
            je = 0;
            jf = 1;
            jm = 3;
            jn = 1;
            jo = 1;
            jq = 16;
            jr = 22;
            k5 = 4;
            k6 = 1;
            ke = 1;
            kf = 2;
            kk = 0;
            km = 4;
            ko = 2;
            kq = 17;
            kr = 23;
            l4 = 0;
            l5 = 5;
            lj = 19;
            lk = 1;
            lm = 5;
            lo = 3;
            lq = 18;
            lr = 24;
            m4 = 1;
            m5 = 6;
            m6 = 0;
            mj = 20;
            mk = 2;
            mm = 6;
            mo = 4;
            mq = 19;
            mr = 25;
            n4 = 2;
            n5 = 7;
            n6 = 1;
            nm = 7;
            no = 5;
            nq = 20;
            nr = 26;
            o4 = 3;
            o5 = 8;
            o6 = 2;
            oj = 0;
            ok = 0;
            om = 8;
            oo = 6;
            oq = 21;
            or = 27;
            p4 = 4;
            p5 = 9;
            pj = 1;
            pk = 1;
            pm = 9;
            pq = 22;
            pr = 28;
            q4 = 5;
            q5 = 10;
            q6 = 0;
            qj = 2;
            qk = 2;
            qm = 10;
            qq = 23;
            qr = 29;
            r4 = 6;
            r5 = 11;
            r6 = 1;
            rm = 11;
            ro = 9;
            rq = 24;
            rr = 30;
            s0 = 0;
            s4 = 7;
            s5 = 12;
            s6 = 2;
            sk = 0;
            sm = 12;
            so = 10;
            sq = 25;
            sr = 31;
            t0 = 1;
            t4 = 8;
            t5 = 13;
            t6 = 3;
            tj = 1;
            tk = 1;
            tm = 13;
            tr = 32;
            u0 = 2;
            u4 = 9;
            u5 = 14;
            u6 = 4;
            uj = 2;
            um = 14;
            uo = 0;
            uq = 0;
            ur = 33;
            v0 = 3;
            v4 = 10;
            v5 = 15;
            v6 = 5;
            vj = 3;
            vk = 0;
            vm = 15;
            vq = 1;
            vr = 34;
            w0 = 4;
            w5 = 16;
            w6 = 6;
            wj = 4;
            wm = 16;
            wo = 2;
            wq = 2;
            wr = 35;
            x0 = 5;
            x4 = 0;
            x5 = 17;
            x6 = 7;
            xm = 17;
            xo = 3;
            xq = 3;
            xr = 36;
            y0 = 6;
            y5 = 18;
            y6 = 8;
            yj = 6;
            ym = 18;
            yo = 4;
            yq = 4;
            yr = 37;
            z0 = 7;
            z4 = 0;
            z5 = 19;
            z6 = 9;
            zi = 0;
            zj = 7;
            zm = 19;
            zo = 5;
            zq = 5;
            zr = 38;
            // E holds a single entry, so only position 0 is valid for it. Any other position would
            // throw ArrayIndexOutOfBoundsException with this array.
            E = new int[]{16842931};
            G = new int[]{16843071};
            // This array is empty. With length 0, every position is out of range, and a loop over
            // it runs zero times.
            I = new int[0];
            // Six entries, indexes 0 to 5, all equal to AttrIds constants: 2130968646 is
            // ID_7F040046, 2130968653 is ID_7F04004D, 2130968828 is ID_7F0400FC, and the list goes
            // on up to 2130969803, which is ID_7F0404CB. They are copied as numbers, not linked to
            // those fields.
            J = new int[]{2130968646, 2130968653, 2130968828, 2130969130, 2130969693, 2130969803};
            Q = new int[]{2130969004, 2130969178};
            // Eight entries rising in value. The first, 16842994, is far below every constant
            // declared in this file, so not every entry here matches a named field.
            T = new int[]{16842994, 2130968715, 2130968716, 2130969307, 2130969308, 2130969441, 2130969639, 2130969652};
            // The same six numbers in the same order as mp below; the two arrays are still
            // distinct objects.
            c0 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            j0 = new int[]{16842960, 16843161};
            m0 = new int[]{16843161, 16843849, 16843850, 16843851};
            r0 = new int[]{16842964, 16843919, 16844096, 2130968983, 2130969005, 2130969297, 2130969298, 2130969683};
            // Four entries. Position 2 reads 2130969680, not 2130969679, because 2130969679 is not
            // in the list.
            A0 = new int[]{2130969677, 2130969678, 2130969680, 2130969681};
            F0 = new int[]{2130969291, 2130969292};
            I0 = new int[]{16843033, 2130969668, 2130969791, 2130969792};
            N0 = new int[]{16843074, 2130969785, 2130969786, 2130969787};
            S0 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
            // 21 entries, rising throughout: one number below the 0x7F range, then 20 values that
            // match fields of AttrIds or ValueIds, starting with ValueIds.ID_7F04003F
            // (2130968639).
            a1 = new int[]{16842804, 2130968639, 2130968640, 2130968641, 2130968642, 2130968643, 2130968967, 2130968968, 2130968969, 2130968970, 2130968972, 2130968973, 2130968974, 2130968975, 2130969033, 2130969059, 2130969067, 2130969226, 2130969300, 2130969734, 2130969762};
            // This is the longest array here, with more than 110 entries. After two small numbers
            // it runs by one from 2130968576 (0x7F040000) to 2130968588, steps over 2130968589,
            // and continues in rising order.
            w1 = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968611, 2130968617, 2130968618, 2130968619, 2130968620, 2130968638, 2130968679, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968718, 2130968719, 2130968779, 2130968788, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968850, 2130968851, 2130968858, 2130968885, 2130968943, 2130968944, 2130968945, 2130968948, 2130968950, 2130968977, 2130968978, 2130968980, 2130968981, 2130968982, 2130969146, 2130969162, 2130969303, 2130969304, 2130969305, 2130969306, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969482, 2130969483, 2130969484, 2130969535, 2130969537, 2130969548, 2130969550, 2130969551, 2130969552, 2130969597, 2130969599, 2130969600, 2130969601, 2130969665, 2130969666, 2130969701, 2130969745, 2130969747, 2130969748, 2130969749, 2130969751, 2130969752, 2130969753, 2130969754, 2130969757, 2130969758, 2130969805, 2130969806, 2130969807, 2130969808, 2130969847, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130969865};
            S3 = new int[]{2130968647, 2130968657, 2130968659, 2130969149, 2130969369, 2130969450, 2130969846};
            a4 = new int[]{16843065, 2130969135, 2130969171, 2130969397, 2130969632, 2130969634, 2130969816, 2130969819, 2130969821};
            k4 = new int[]{2130968655, 2130968983, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969138, 2130969475, 2130969477, 2130969478};
            w4 = new int[]{2130969186};
            y4 = new int[]{16843840, 2130968655, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968675, 2130968676, 2130968677, 2130969072, 2130969475, 2130969477, 2130969478, 2130969607, 2130969610};
            P4 = new int[]{2130968621};
            R4 = new int[]{16843071, 16843072, 2130968723, 2130968724, 2130968725, 2130968728, 2130968729, 2130968731, 2130968876, 2130968877, 2130968879, 2130968880, 2130968882};
            f5 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968782, 2130968783, 2130968786, 2130968787, 2130968789, 2130968790, 2130968791, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968804, 2130968805, 2130968806, 2130968808, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968995, 2130969136, 2130969152, 2130969156, 2130969569, 2130969607, 2130969610, 2130969636, 2130969759, 2130969763};
            W5 = new int[]{2130968781, 2130968800, 2130968801, 2130968802, 2130969605, 2130969653, 2130969654};
            e6 = new int[]{2130969172, 2130969174, 2130969175};
            i6 = new int[]{2130968817, 2130968820};
            l6 = new int[]{2130968818, 2130969361, 2130969606};
            p6 = new int[]{2130968833, 2130968834, 2130968883, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969372, 2130969582, 2130969584, 2130969684, 2130969793, 2130969794, 2130969804};
            H6 = new int[]{2130969234, 2130969235};
            K6 = new int[]{16843173, 16843551, 2130968622};
            O6 = new int[]{16843015, 2130968713, 2130968720, 2130968721};
            // More than 100 entries, rising. The 42 values 2130969236 to 2130969277 appear one
            // after another, and then 2130969278 is left out.
            T6 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968625, 2130968663, 2130968664, 2130968665, 2130968778, 2130968865, 2130968866, 2130968966, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969422, 2130969423, 2130969490, 2130969503, 2130969825, 2130969827, 2130969848};
            // a9 shares most of its entries with T6 and Ra, including 2130969236 to 2130969277. It
            // adds 2130969228 and 2130969289, which neither of those two holds.
            a9 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968663, 2130968664, 2130968665, 2130968778, 2130968862, 2130968865, 2130968866, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969228, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969289};
            Oa = new int[]{2130968868, 2130969507};
            // Ra differs from T6 in a few entries. It adds 16843189, 16843190 and 2130968938, and
            // leaves out 2130969848, which is T6's last entry.
            Ra = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968625, 2130968663, 2130968664, 2130968665, 2130968778, 2130968865, 2130968866, 2130968938, 2130968966, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969422, 2130969423, 2130969490, 2130969503, 2130969825, 2130969827};
            ad = new int[]{2130969211, 2130969682};
            dd = new int[]{16842931, 2130969231, 2130969232, 2130969233, 2130969278, 2130969287, 2130969288};
            ld = new int[]{2130968637, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968916, 2130968917};
            vd = new int[]{2130968634, 2130968636, 2130968660, 2130968836, 2130968971, 2130969071, 2130969664, 2130969769};
            Ed = new int[]{2130968832, 2130968983, 2130969014, 2130969136, 2130969636, 2130969649};
            Ld = new int[]{2130968667, 2130968668};
            Od = new int[]{16842766, 2130968655, 2130968656, 2130968678, 2130968983, 2130968995, 2130969024, 2130969025, 2130969136, 2130969150, 2130969371, 2130969542, 2130969569, 2130969607, 2130969610, 2130969636, 2130969838};
            ge = new int[]{2130968667};
            ie = new int[]{2130969200, 2130969301};
            le = new int[]{2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065};
            se = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969058, 2130969066, 2130969067, 2130969068, 2130969832};
            De = new int[]{16843017, 16843264, 2130969069};
            He = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
            Ue = new int[]{16843173, 16844052};
            Xe = new int[]{2130968624, 2130968695, 2130968884, 2130968905, 2130969470, 2130969570, 2130969571, 2130969580, 2130969850};
            hf = new int[]{2130969475, 2130969477, 2130969478};
            lf = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968908, 2130969070, 2130969422, 2130969424, 2130969825, 2130969827};
            // Ef and mg have 20 entries each and share their first sixteen. They differ only at
            // the end: Ef ends with 2130969852 to 2130969855, and mg ends with 2130969851 to
            // 2130969854.
            Ef = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968908, 2130969070, 2130969422, 2130969424, 2130969825, 2130969827, 2130969852, 2130969853, 2130969854, 2130969855};
            Zf = new int[]{2130968908, 2130968966, 2130969070, 2130969209, 2130969424, 2130969490, 2130969493, 2130969494, 2130969495, 2130969496, 2130969655, 2130969825};
            mg = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968908, 2130969070, 2130969422, 2130969424, 2130969825, 2130969827, 2130969851, 2130969852, 2130969853, 2130969854};
            Hg = new int[]{2130969070, 2130969424, 2130969425, 2130969426, 2130969454, 2130969456, 2130969457, 2130969829, 2130969830, 2130969831};
            Sg = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968663, 2130968664, 2130968665, 2130968778, 2130968865, 2130968866, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969370, 2130969374, 2130969396, 2130969400};
            ji = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968947, 2130968949, 2130969375, 2130969635};
            ti = new int[]{16842931, 16842996, 16842997, 16843137};
            yi = new int[]{2130969169, 2130969173};
            Bi = new int[]{16843436, 16843437};
            Ei = new int[]{2130968648, 2130968649, 2130968650, 2130968651};
            Ji = new int[]{2130969338, 2130969339, 2130969340, 2130969341, 2130969342};
            Pi = new int[]{16843296};
            Ri = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968655, 2130968656, 2130968893, 2130968983, 2130969151, 2130969153, 2130969154, 2130969155, 2130969157, 2130969158, 2130969569, 2130969607, 2130969610, 2130969686, 2130969687};
            nj = new int[]{2130968780, 2130969605, 2130969654};
            rj = new int[]{16843277, 2130968921, 2130968922, 2130968923, 2130968924, 2130969449, 2130969549, 2130969866, 2130969867, 2130969868};
            Cj = new int[]{16843191, 16843192, 16843193, 16843194, 2130969184, 2130969193, 2130969194, 2130969201, 2130969202, 2130969206};
            Nj = new int[]{16843237, 2130968727, 2130968782, 2130968784, 2130968785, 2130968786, 2130969569, 2130969607, 2130969610, 2130969679, 2130969686, 2130969687};
            // ak and dk hold the same two numbers, 2130968720 and 2130969840, as separate arrays.
            // Mp holds only 2130969840.
            ak = new int[]{2130968720, 2130969840};
            dk = new int[]{2130968720, 2130969840};
            // Two entries, 2130969607 and 2130969610. The same pair also appears in many larger
            // arrays here, such as f5, Od, Ri and Mq.
            gk = new int[]{2130969607, 2130969610};
            jk = new int[]{16843958, 16844159, 2130969300};
            nk = new int[]{16842804, 16844159, 2130969300};
            rk = new int[]{2130968819, 2130969210};
            uk = new int[]{2130969444};
            wk = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
            Dk = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968609, 2130968623, 2130968869, 2130969157, 2130969158, 2130969453, 2130969633, 2130969810};
            bl = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969541, 2130969688};
            ll = new int[]{2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406};
            sl = new int[]{2130968625, 2130968966, 2130969421, 2130969423, 2130969490, 2130969825};
            zl = new int[]{2130969455, 2130969458};
            Cl = new int[]{2130968630, 2130968907, 2130969228, 2130969407, 2130969422, 2130969637};
            Jl = new int[]{2130968927, 2130969229};
            Ml = new int[]{2130969731, 2130969732, 2130969733};
            Ql = new int[]{2130968655, 2130968983, 2130969183, 2130969188, 2130969189, 2130969192, 2130969204, 2130969205, 2130969206, 2130969214, 2130969392};
            cm = new int[]{2130969127, 2130969393};
            fm = new int[]{16842964, 16842973, 16843039, 2130968983, 2130969127, 2130969183, 2130969185, 2130969187, 2130969188, 2130969189, 2130969190, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969203, 2130969206, 2130969392, 2130969607, 2130969610};
            Dm = new int[]{2130968816, 2130969730};
            Gm = new int[]{2130968963, 2130968964, 2130968965, 2130969299, 2130969366, 2130969373, 2130969427, 2130969448, 2130969459, 2130969811, 2130969812, 2130969813};
            Tm = new int[]{16843126, 16843465, 2130969469};
            Xm = new int[]{2130969676};
            Zm = new int[]{16842972, 16843551, 2130969267, 2130969422, 2130969848};
            fn = new int[]{2130969361};
            hn = new int[]{2130969398, 2130969844};
            kn = new int[]{2130969474, 2130969480};
            nn = new int[]{16842948, 16842987, 16842993, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969230, 2130969566, 2130969662, 2130969669};
            An = new int[]{2130969179};
            Cn = new int[]{2130968674};
            En = new int[]{16842970, 16843039, 16843296, 16843364, 2130968821, 2130968861, 2130968928, 2130969073, 2130969159, 2130969227, 2130969546, 2130969547, 2130969590, 2130969591, 2130969689, 2130969697, 2130969849};
            Wn = new int[]{2130968888, 2130968889, 2130968890, 2130968891, 2130968892, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898};
            ho = new int[]{2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130969607, 2130969610, 2130969686, 2130969687};
            to = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969125, 2130969126, 2130969212, 2130969213, 2130969770, 2130969771, 2130969772, 2130969773, 2130969774, 2130969782, 2130969783, 2130969784, 2130969788, 2130969816, 2130969817, 2130969818, 2130969820};
            Qo = new int[]{2130969659, 2130969660, 2130969661};
            Uo = new int[]{16843039, 2130968608, 2130968627, 2130968652, 2130968655, 2130968656, 2130968983, 2130969367};
            dp = new int[]{16842930, 16843126, 16843131, 16843362, 2130969536};
            jp = new int[]{16842960, 2130968867};
            mp = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            tp = new int[]{16843161};
            vp = new int[]{2130968934};
            xp = new int[]{16843044, 16843045, 16843074, 2130969638, 2130969667, 2130969699, 2130969700, 2130969702, 2130969775, 2130969776, 2130969777, 2130969815, 2130969822, 2130969823};
            Mp = new int[]{2130969840};
            Op = new int[]{16842754, 16842994, 16843087};
            // 26 entries, indexes 0 to 25, running from 2130969703 to 2130969729 without
            // 2130969726.
            Sp = new int[]{2130969703, 2130969704, 2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969727, 2130969728, 2130969729};
            tq = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969059, 2130969067, 2130969734, 2130969762};
            Kq = new int[]{2130969760};
            // More than 60 entries, mostly in short consecutive runs such as 2130968684 to
            // 2130968694 and 2130969671 to 2130969675.
            Mq = new int[]{16842766, 16842906, 16843088, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969002, 2130969003, 2130969006, 2130969131, 2130969132, 2130969133, 2130969134, 2130969142, 2130969143, 2130969144, 2130969145, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969504, 2130969505, 2130969506, 2130969538, 2130969539, 2130969540, 2130969607, 2130969610, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969694, 2130969695, 2130969696};
            Yr = new int[]{16842804, 2130968993, 2130968994};
            // cs contains 2130968870 to 2130968875, the same six consecutive numbers that codes
            // holds at its indexes 3 to 8.
            cs = new int[]{16842927, 16843072, 2130968714, 2130968830, 2130968831, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130969318, 2130969319, 2130969368, 2130969392, 2130969442, 2130969443, 2130969536, 2130969690, 2130969691, 2130969692, 2130969793, 2130969795, 2130969796, 2130969797, 2130969798, 2130969799, 2130969800, 2130969801, 2130969802};
            Hs = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968655};
            Ps = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
            bt = new int[]{16842960, 2130968644, 2130968863, 2130968864, 2130968979, 2130969229, 2130969419, 2130969490, 2130969670, 2130969824, 2130969826};
            nt = new int[]{2130968867, 2130969554, 2130969555, 2130969556, 2130969557};
            tt = new int[]{16842752, 16842970, 2130969476, 2130969479, 2130969767};
            zt = new int[]{16842964, 2130968655, 2130968656};
            Dt = new int[]{16842948};
            // Three entries, rising: 16842960, 16842994, 16842995. Ft is built last, but the order
            // of creation inside this block has no effect, since no array here refers to another.
            Ft = new int[]{16842960, 16842994, 16842995};
        }

        /**
         * Private like the other constructors in this file, so AttrIndices is used only through
         * its static fields.
         */
        private AttrIndices() {
        }
    }
}
