package app.resources;

// Resource id constants, grouped by resource type.
public final class ResourceIds {

    /**
     * Every value in this holder has upper half 0x7f0c, and each field name repeats its own value
     * in hex. Keep the name and the value in step when editing, because callers search by the
     * name.
     */
    public static final class IntegerIds {
        /**
         * The private constructor keeps this class a holder of statics only, so it can never be
         * instantiated.
         */
        private IntegerIds() {}
        /**
         * A final field with a constant initializer is a compile-time constant. Java copies its
         * value into every class that reads it, so changing the value here has no effect on a
         * caller until that caller is recompiled too.
         */
        public static final int id_7f0c0044 = 0x7f0c0044;
        public static final int id_7f0c0047 = 0x7f0c0047;
        public static final int id_7f0c0000 = 0x7f0c0000;
        public static final int id_7f0c0001 = 0x7f0c0001;
        /**
         * This is a blank final that the static block below sets. It is not a compile-time
         * constant, so callers read it at run time. It cannot be used as a switch case label or an
         * annotation value. Reading it makes the JVM initialize IntegerIds first.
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
        /**
         * This is also a blank final, set in the static block below, with the same run-time read
         * and the same case-label limits as id_7f0c0002.
         */
        public static final int id_7f0c003f;
        public static final int id_7f0c0040 = 0x7f0c0040;
        public static final int id_7f0c0041 = 0x7f0c0041;
        public static final int id_7f0c0042 = 0x7f0c0042;
        public static final int id_7f0c0043 = 0x7f0c0043;

        static {
            // Java requires each blank final to be assigned exactly once on every path through
            // static initialization. Dropping a line here, or assigning a field twice, is a
            // compile error. The order of the lines does not matter because no assignment reads
            // another field.
            id_7f0c0002 = 0x7f0c0002;
            id_7f0c003f = 0x7f0c003f;
        }
    }

    /**
     * Every value in this holder has upper half 0x7f0d, and all fields are compile-time constants.
     * The low halves jump from 0006 to 0009, and nothing in this class depends on the values being
     * contiguous.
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
     * Every value in this holder has upper half 0x7f0e. The declarations interleave ranges, such
     * as 001a with 0181, and 0065 with 0183. Only each field's value carries meaning; its position
     * in the list carries none.
     */
    public static final class LayoutIds {
        private LayoutIds() {}
        public static final int id_7f0e001a = 0x7f0e001a;
        /**
         * This is a blank final set in the static block of this class. Like every field here with
         * no initializer, it is read at run time and cannot be a switch case label.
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
         * The low halves from 0000 through 001b are all declared in this class, split between here
         * and the top of the list. A new 0x7f0e entry must not reuse a suffix that already appears
         * anywhere in the class.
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
            // There is exactly one assignment for each LayoutIds field declared without an
            // initializer. Adding a blank final above without a line here, or the reverse, will
            // not compile.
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
     * This is the only field in this holder and it has no initializer. Any read of it runs the
     * static block below before the value is seen.
     */
    public static final class PluralsIds {
        private PluralsIds() {}
        /**
         * Its value 0x7f100006 has upper half 0x7f10, which is distinct from every other holder in
         * this file.
         */
        public static final int id_7f100006;

        static {
            // This assignment must stay the single definite assignment of id_7f100006.
            id_7f100006 = 0x7f100006;
        }
    }

    /**
     * Every value in this holder has upper half 0x7f12. Initialized and blank-final fields
     * alternate, so check whether a field is a compile-time constant before using it in a switch.
     */
    public static final class StringIds {
        private StringIds() {}
        public static final int id_7f12002f = 0x7f12002f;
        /**
         * This is a blank final set in the static block below. It reads at run time and cannot be
         * a case label or an annotation value.
         */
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
        /**
         * The low halves 0015 through 002f are split between this run and the top of the list. Any
         * new suffix must be checked against both places.
         */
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
            // Each field above that has no initializer gets exactly one assignment here. Because
            // none of them reads another field, the order of these lines does not matter.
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
    }

    /**
     * Every value in this holder has upper half 0x7f13, and every field is a compile-time
     * constant. Fields named id_after_X hold X + 1, and id_before_X holds X - 1. Each of these
     * aliases equals the value of another field in the list, so two names can map to one id.
     */
    public static final class StyleIds {
        public static final int id_7f130020 = 0x7f130020;
        public static final int id_7f130075 = 0x7f130075;
        public static final int id_7f130090 = 0x7f130090;
        public static final int id_7f1300bc = 0x7f1300bc;
        public static final int id_7f130119 = 0x7f130119;
        public static final int id_7f130154 = 0x7f130154;
        public static final int id_7f130183 = 0x7f130183;
        /**
         * The list is not sorted by value: 0x7f13024f comes before 0x7f1301e9. Lookups must go by
         * value, never by position.
         */
        public static final int id_7f13024f = 0x7f13024f;
        public static final int id_7f1301e9 = 0x7f1301e9;
        public static final int id_7f130234 = 0x7f130234;
        public static final int id_7f1302a3 = 0x7f1302a3;
        /**
         * 0x7f1302a3 + 1 = 0x7f1302a4, which is the same value as id_7f1302a4 further down. A
         * switch that uses both names as case labels fails to compile with a duplicate label.
         */
        public static final int id_after_7f1302a3 = 0x7f1302a4;
        public static final int id_7f13035b = 0x7f13035b;
        public static final int id_7f13038f = 0x7f13038f;
        public static final int id_7f130021 = 0x7f130021;
        public static final int id_7f130076 = 0x7f130076;
        public static final int id_7f130087 = 0x7f130087;
        public static final int id_7f1300bd = 0x7f1300bd;
        /**
         * 0x7f1300bd + 1 = 0x7f1300be, which equals id_7f1300be declared later. A constant may be
         * written before the field it matches because the value is a literal, not a reference.
         */
        public static final int id_after_7f1300bd = 0x7f1300be;
        public static final int id_7f130155 = 0x7f130155;
        public static final int id_7f130184 = 0x7f130184;
        public static final int id_7f130250 = 0x7f130250;
        public static final int id_7f1301ec = 0x7f1301ec;
        public static final int id_7f130236 = 0x7f130236;
        public static final int id_7f1302a4 = 0x7f1302a4;
        /**
         * 0x7f1302a4 + 1 = 0x7f1302a5, so this equals id_7f1302a5. Together with the alias above,
         * this forms a chain: 0x7f1302a3 is followed by 0x7f1302a4, which is followed by
         * 0x7f1302a5.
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
        /**
         * 0x7f1302a5 + 1 = 0x7f1302a6, the same value as id_7f1302a6.
         */
        public static final int id_after_7f1302a5 = 0x7f1302a6;
        /**
         * 0x7f130391 - 1 = 0x7f130390, so this is equal to id_7f130390 declared earlier. It is the
         * only alias in this holder that steps down rather than up.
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
         * 0x7f13032a + 1 = 0x7f13032b, the same value as id_7f13032b.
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
        /**
         * 0x7f13032b + 1 = 0x7f13032c, the same value as id_7f13032c.
         */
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
         * 0x7f130364 + 1 = 0x7f130365, the same value as id_7f130365.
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
        /**
         * 0x7f130362 + 1 = 0x7f130363, the same value as id_7f130363 on the next few lines.
         */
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
        /**
         * 0x7f130368 + 1 = 0x7f130369, the same value as id_7f130369.
         */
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
         * 0x7f1302b1 + 1 = 0x7f1302b2, the same value as id_7f1302b2.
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
        /**
         * 0x7f1302b2 + 1 = 0x7f1302b3, the same value as id_7f1302b3. This alias and the previous
         * one chain in the same way as the 0x7f1302a3 group.
         */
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
         * 0x7f13036c + 1 = 0x7f13036d, the same value as id_7f13036d.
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
        /**
         * This is the last entry in the holder. Appending a field here changes nothing for
         * existing callers, but changing any value above requires recompiling every class that
         * reads it.
         */
        public static final int id_7f130207 = 0x7f130207;
    }
}
