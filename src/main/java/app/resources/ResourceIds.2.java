package app.resources;

/**
 * Holds int IDs in two nested groups. Each constant's name is its own value in hexadecimal after
 * the ID_ prefix, so the name alone gives the value. The groups use separate ranges, and no value
 * appears twice. The top byte of every value is 0x7F, below 0x80, so all values are positive ints
 * under Integer.MAX_VALUE.
 */
public final class ResourceIds {

  /**
   * Every value here has 0x7F04 in its high 16 bits and differs only in the low 16 bits.
   * Declaration order follows increasing value. Some low parts have no field, so code must not
   * treat the range as a dense table or step through it by adding 1.
   */
  public static final class AttrIds {

    /**
     * Base of the group: 0x7F040000 = 0x7F000000 + 0x040000 = 2130706432 + 262144 = 2130968576.
     * Any other constant here is this base plus its hex suffix.
     */
    public static final int ID_7F040000 = 2130968576;

    /**
     * No field exists for suffix 0x0001, so this value is the base plus 2, not plus 1. A new field
     * must take the exact value its name spells, or the name-equals-value rule breaks.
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
     * This field has no initializer and gets its value in the static block below. Other classes
     * read it at run time instead of having the number copied into their own class files. So it
     * cannot be a switch case label or an annotation element value. A changed value also reaches
     * callers without recompiling them, which is not true of the fields with inline values.
     */
    public static final int ID_7F04002B;

    public static final int ID_7F040035;

    public static final int ID_7F04003E;

    /**
     * Inline fields like this one are compile-time constants, and compiled callers hold a copy of
     * the number. Changing the value here needs those callers rebuilt too, or they keep the old
     * number.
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

    public static final int ID_7F040052;

    public static final int ID_7F040053 = 2130968659;

    public static final int ID_7F040054 = 2130968660;

    public static final int ID_7F040057 = 2130968663;

    public static final int ID_7F040058 = 2130968664;

    public static final int ID_7F040059 = 2130968665;

    public static final int ID_7F04005B = 2130968667;

    public static final int ID_7F04005C = 2130968668;

    public static final int ID_7F040068;

    public static final int ID_7F040069;

    public static final int ID_7F04006A;

    public static final int ID_7F04006B;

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
     * Field names and values still rise together at each gap. For example, 0x0CA = 202, so this
     * value is 2130968576 + 202 = 2130968778.
     */
    public static final int ID_7F0400CA = 2130968778;

    public static final int ID_7F0400CB;

    public static final int ID_7F0400CC = 2130968780;

    public static final int ID_7F0400CD = 2130968781;

    public static final int ID_7F0400D8;

    public static final int ID_7F0400E3;

    public static final int ID_7F0400E7;

    public static final int ID_7F0400EB;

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

    public static final int ID_7F040103;

    public static final int ID_7F040104 = 2130968836;

    public static final int ID_7F040105 = 2130968837;

    public static final int ID_7F040106 = 2130968838;

    public static final int ID_7F040107 = 2130968839;

    public static final int ID_7F040108;

    public static final int ID_7F040109;

    public static final int ID_7F04010C;

    public static final int ID_7F040111;

    public static final int ID_7F040112;

    public static final int ID_7F040115;

    public static final int ID_7F040119;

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

    public static final int ID_7F04016F = 2130968943;

    public static final int ID_7F040170 = 2130968944;

    public static final int ID_7F040171 = 2130968945;

    public static final int ID_7F040172 = 2130968946;

    public static final int ID_7F040173 = 2130968947;

    public static final int ID_7F040174 = 2130968948;

    public static final int ID_7F040175 = 2130968949;

    public static final int ID_7F040176 = 2130968950;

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

    public static final int ID_7F040196;

    public static final int ID_7F040198;

    public static final int ID_7F040199;

    public static final int ID_7F04019A;

    public static final int ID_7F0401B0 = 2130969008;

    public static final int ID_7F0401B1 = 2130969009;

    public static final int ID_7F0401B2 = 2130969010;

    public static final int ID_7F0401B3 = 2130969011;

    public static final int ID_7F0401B4 = 2130969012;

    public static final int ID_7F0401B5 = 2130969013;

    public static final int ID_7F0401B6 = 2130969014;

    public static final int ID_7F0401B7;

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

    public static final int ID_7F0401C9 = 2130969033;

    public static final int ID_7F0401CA;

    public static final int ID_7F0401ED = 2130969069;

    public static final int ID_7F0401EE = 2130969070;

    public static final int ID_7F0401EF = 2130969071;

    public static final int ID_7F0401F0 = 2130969072;

    public static final int ID_7F0401F1 = 2130969073;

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

    public static final int ID_7F040236 = 2130969142;

    public static final int ID_7F040237 = 2130969143;

    public static final int ID_7F040238 = 2130969144;

    public static final int ID_7F040239 = 2130969145;

    public static final int ID_7F04023A = 2130969146;

    public static final int ID_7F04025E;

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

    public static final int ID_7F0402D6;

    public static final int ID_7F0402DF = 2130969311;

    public static final int ID_7F0402E0 = 2130969312;

    public static final int ID_7F0402E1 = 2130969313;

    public static final int ID_7F0402E2 = 2130969314;

    public static final int ID_7F0402E3 = 2130969315;

    public static final int ID_7F0402E4 = 2130969316;

    public static final int ID_7F0402E5 = 2130969317;

    public static final int ID_7F0402E6 = 2130969318;

    public static final int ID_7F0402E7 = 2130969319;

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

    public static final int ID_7F04030D;

    public static final int ID_7F04030E;

    public static final int ID_7F040310;

    public static final int ID_7F040312;

    public static final int ID_7F040313;

    public static final int ID_7F040314;

    public static final int ID_7F040315;

    public static final int ID_7F040337;

    public static final int ID_7F040338 = 2130969400;

    public static final int ID_7F040339 = 2130969401;

    public static final int ID_7F04033A = 2130969402;

    public static final int ID_7F04033B = 2130969403;

    public static final int ID_7F04033C = 2130969404;

    public static final int ID_7F04033D = 2130969405;

    public static final int ID_7F04033E = 2130969406;

    public static final int ID_7F04033F = 2130969407;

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

    public static final int ID_7F040366;

    public static final int ID_7F040367;

    public static final int ID_7F040369;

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

    public static final int ID_7F04039F = 2130969503;

    public static final int ID_7F0403A0 = 2130969504;

    public static final int ID_7F0403A1 = 2130969505;

    public static final int ID_7F0403A2 = 2130969506;

    public static final int ID_7F0403CC;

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

    public static final int ID_7F040420 = 2130969632;

    public static final int ID_7F040421 = 2130969633;

    public static final int ID_7F040422 = 2130969634;

    public static final int ID_7F040423 = 2130969635;

    public static final int ID_7F040424 = 2130969636;

    public static final int ID_7F040425 = 2130969637;

    public static final int ID_7F040426 = 2130969638;

    public static final int ID_7F04043A;

    public static final int ID_7F04043B;

    public static final int ID_7F04043C;

    public static final int ID_7F04043D;

    public static final int ID_7F04044D;

    public static final int ID_7F04044E;

    public static final int ID_7F04044F;

    public static final int ID_7F040450;

    public static final int ID_7F040451;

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

    public static final int ID_7F04047E;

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

    public static final int ID_7F0404A1;

    public static final int ID_7F0404A7;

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

    public static final int ID_7F0404E4;

    public static final int ID_7F040505 = 2130969861;

    public static final int ID_7F040506 = 2130969862;

    public static final int ID_7F040507 = 2130969863;

    public static final int ID_7F040508 = 2130969864;

    public static final int ID_7F040509 = 2130969865;

    public static final int ID_7F04050A = 2130969866;

    public static final int ID_7F04050B = 2130969867;

    /**
     * Last and largest value in this group: 0x50C = 1292, giving 2130968576 + 1292 = 2130969868.
     * That is well below 0x7F050000 = 2131034112, where the next group starts, so the two groups
     * cannot overlap.
     */
    public static final int ID_7F04050C = 2130969868;

    // Assigned here rather than inline, so these are not compile-time constants.
    static {
      // Each field left without an initializer above must be assigned exactly once in this block.
      // The compiler rejects a second assignment or one that is left out. The order of these lines
      // does not change any value, and all of them run once, when AttrIds is initialized. Worked
      // value: 0x2B = 43, so 2130968576 + 43 = 2130968619.
      ID_7F04002B = 2130968619;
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
      // Largest value set in this block: 0x4E4 = 1252, so 2130968576 + 1252 = 2130969828. It falls
      // between the inline neighbours 0x4DC and 0x505, so the values stay in step with the names.
      ID_7F0404E4 = 2130969828;
    }

    /**
     * Private so the holder cannot be instantiated. Only its static fields are meant for use.
     */
    private AttrIds() { }
  }

  /**
   * Values here have 0x7F05 in the high 16 bits, one step above AttrIds, so no value here equals
   * one there. All four are compile-time constants, so callers hold copies of these numbers.
   */
  public static final class OtherIds {
    /**
     * Base of this group: 0x7F050000 = 2130968576 + 65536 = 2131034112. Suffixes 0x0003 to 0x0005
     * have no field, so the last one is the base plus 6: 2131034118.
     */
    public static final int ID_7F050000 = 2131034112;

    public static final int ID_7F050001 = 2131034113;

    public static final int ID_7F050002 = 2131034114;

    public static final int ID_7F050006 = 2131034118;

    /**
     * Private so the holder cannot be instantiated. Only its static fields are meant for use.
     */
    private OtherIds() { }
  }
}
