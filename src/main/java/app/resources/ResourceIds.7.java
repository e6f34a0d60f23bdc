package app.resources;

/**
 * Holder for int constants grouped into nested classes. Nothing here computes or checks a value,
 * so every change is made by editing the literals directly.
 */
public final class ResourceIds {

    /**
     * Each field holds a literal int. Fields are listed by name, not by value, so neighbouring
     * names can hold far-apart values. For example, U has 2131951668 and U0 has 2131951708.
     */
    public static final class StringIds {
        /**
         * This field is declared without an initializer and gets its value in the static block
         * below. Java therefore does not treat it as a compile-time constant. Other classes read
         * it at run time instead of copying the number into their own bytecode. It cannot be used
         * as a switch case label or an annotation value.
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
         * Fields with an initializer are compile-time constants, so the compiler copies the number
         * into every class that uses them. If you change one, recompile every user, or those
         * classes keep the old number.
         */
        public static final int T8 = 2131952200;
        public static final int T9 = 2131952310;
        public static final int Ta = 2131952442;
        public static final int Tb = 2131952494;
        /**
         * Reading a constant like this one does not start initialization of StringIds, because the
         * value is already copied into the caller. Reading a field assigned in the static block
         * does start it.
         */
        public static final int U = 2131951668;
        public static final int U0 = 2131951708;
        public static final int U1 = 2131951771;
        public static final int U2 = 2131951824;
        public static final int U3 = 2131951917;
        public static final int U4 = 2131951971;
        public static final int U5;
        public static final int U6 = 2131952227;
        public static final int U7 = 2131952136;
        public static final int U8 = 2131952201;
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
        public static final int X4;
        public static final int X5 = 2131952039;
        public static final int X6 = 2131952230;
        public static final int X7 = 2131952139;
        public static final int X8 = 2131952262;
        public static final int X9 = 2131952314;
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
         * Values are not in name order. Lowercase a is 2131951616, the lowest here, while U is
         * 2131951668. Code must not assume that sorting by name matches sorting by value.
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
            // Each field declared without an initializer must be assigned exactly once here.
            // Leaving one out, or assigning one twice, is a compile error. No assignment reads
            // another field, so the order of these lines does not affect any value.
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
            // V7 is assigned here as 2131952137, while W7 has the inline constant 2131952138.
            // Although the values are adjacent, a caller compiled against W7 carries 2131952138 in
            // its own code, whereas V7 is always fetched from this class when it runs. Moving a
            // field between the two forms changes which callers must be recompiled.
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
            // The assignments from sa through ya give consecutive values 2131952335 through
            // 2131952341, and za continues the run inline as 2131952342. Code that treats any such
            // run as a range depends on every member keeping its place.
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

        /**
         * Private so the class cannot be instantiated. It only exists to hold static fields.
         */
        private StringIds() {
        }
    }

    /**
     * Small int values, 0 through 110 among the ones given here. The same value appears under
     * several names, so a value does not identify a single field.
     */
    public static final class AttrIndices {
        /**
         * A and A9 both hold 25. A lookup from value back to name would be ambiguous, and changing
         * one of them does not change the other.
         */
        public static final int A = 25;
        /**
         * A1 and Ak both hold 3, and Bk and B1 both hold 4. The runs A1..D1 and Ak..Ck step by one
         * in the same way. Editing one run without the other makes the pairs disagree.
         */
        public static final int A1 = 3;
        public static final int A2 = 55;
        /**
         * A3 through D3 give 107 through 110, the largest values shown. Any array or table read
         * with these values needs at least 111 entries.
         */
        public static final int A3 = 107;
        public static final int A4;
        public static final int A5;
        public static final int A6;
        public static final int A7 = 32;
        public static final int A8 = 84;
        /**
         * A9 through D9 give 25 through 28, the same as A, B, C and D. These two runs overlap
         * value for value.
         */
        public static final int A9 = 25;
        public static final int Aa = 77;
        public static final int Ab = 34;
        public static final int Ac = 86;
        public static final int Ad = 4;
        public static final int Ae = 7;
        public static final int Af = 14;
        public static final int Ag = 13;
        public static final int Ah = 33;
        public static final int Ai;
        public static final int Aj;
        public static final int Ak = 3;
        /**
         * 0 is an ordinary value in this table. Al, At, B0 and Ci all hold it, so code reading
         * these fields cannot use 0 to mean "not set".
         */
        public static final int Al = 0;
        public static final int Am;
        public static final int Ao;
        public static final int Ap = 2;
        public static final int Aq;
        public static final int Ar;
        public static final int As = 23;
        /**
         * At starts at 0 while As starts at 23. Runs sharing the same leading letter can begin
         * from unrelated values, so the first letter alone says nothing about the number.
         */
        public static final int At = 0;
        public static final int B = 26;
        /**
         * B0, C0 and D0 give 0, 1 and 2. The runs Al/Bl, At/Bt/Ct and Ap/Bp/Cp/Dp follow the same
         * step of one per letter from their own start. For example, Ap is 2, Bp is 3 and Cp is 4.
         */
        public static final int B0 = 0;
        public static final int B1 = 4;
        public static final int B2 = 56;
        public static final int B3 = 108;
        public static final int B4;
        public static final int B5;
        public static final int B6;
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
        public static final int Bj;
        public static final int Bk = 4;
        public static final int Bl = 1;
        public static final int Bm = 21;
        public static final int Bn;
        public static final int Bo;
        public static final int Bp = 3;
        public static final int Bq;
        public static final int Br;
        public static final int Bs = 24;
        public static final int Bt = 1;
        public static final int C = 27;
        public static final int C0 = 1;
        public static final int C1 = 5;
        public static final int C2 = 57;
        public static final int C3 = 109;
        public static final int C4;
        public static final int C5;
        public static final int C6;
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
        public static final int Ci = 0;
        /**
         * Ck is 5, continuing Ak 3 and Bk 4. There is no Dk among the shown fields, so the run
         * stops at C.
         */
        public static final int Ck = 5;
        /**
         * Bm 21 and Cm 22 continue a run whose A member, Am, has no initializer here. Its value
         * cannot be worked out from the neighbouring numbers.
         */
        public static final int Cm = 22;
        public static final int Co;
        /**
         * Cp 4 continues Ap 2 and Bp 3. Each step adds one, matching the other lettered runs in
         * this class.
         */
        public static final int Cp = 4;
        public static final int Cq;
        public static final int Cr;
        public static final int Cs = 25;
        public static final int Ct = 2;
        public static final int D = 28;
        public static final int D0 = 2;
        public static final int D1 = 6;
        public static final int D2 = 58;
        public static final int D3 = 110;
        public static final int D4;
        public static final int D5;
        public static final int D6;
        public static final int D7 = 35;
        public static final int D8 = 87;
        public static final int D9 = 28;
    }
}
