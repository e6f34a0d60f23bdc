package app.resources;

/**
 * Holds only a nested group of constants. The class is final, so it cannot be subclassed, and
 * nothing in it runs any logic.
 */
public final class ResourceIds {
  /**
   * Every field is a static final int set from a literal, so each is a compile-time constant that
   * javac copies into every class that reads it. Changing a value here does not reach callers that
   * were already compiled. Those callers keep the old number, with no error, until they are
   * recompiled as well.
   */
  public static final class ResourceIdGroup {
    /**
     * Each value in this group occurs once, so no two names share a number. Keep it that way when
     * adding a field. Code that tells constants apart by value cannot separate two equal ones, and
     * a switch that uses both as case labels will not compile.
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
     * Declaration order does not follow value order. The lower-case single letters a through z
     * hold the lowest values, 2131165184 to 2131165209. The upper-case single letters declared
     * above continue directly from there, 2131165210 to 2131165235. Moving declarations around
     * changes no value.
     */
    public static final int a = 2131165184;

    /**
     * The names with suffix 0 that are declared between the lower-case letters carry on the same
     * run, with a0 at 2131165236 and z0 at 2131165261. Together with the single letters they fill
     * 78 consecutive values, from 2131165184 to 2131165261, with no gap.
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
     * From here on, values still rise in declaration order but are no longer consecutive. A0 is
     * 2131165262, B0 skips to 2131165264 and C0 to 2131165268. Do not compute one constant from
     * another by adding an offset; refer to each field by its name.
     */
    public static final int A0 = 2131165262;

    public static final int B0 = 2131165264;

    public static final int C0 = 2131165268;

    public static final int D0 = 2131165278;

    public static final int E0 = 2131165279;

    public static final int F0 = 2131165344;

    public static final int G0 = 2131165346;

    public static final int H0 = 2131165347;

    public static final int I0 = 2131165348;

    public static final int J0 = 2131165349;

    public static final int K0 = 2131165350;

    public static final int L0 = 2131165351;

    public static final int M0 = 2131165352;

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

    public static final int J1 = 2131165492;

    public static final int K1 = 2131165493;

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
     * This is the largest step in the group. X1 is 2131165595 and Y1 is 2131165969, a difference
     * of 374, so no field holds a value in between.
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
     * The run breaks again here, from o6 at 2131166208 to p6 at 2131166212.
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
     * E6 follows D6 after a step of 121, from 2131166226 to 2131166347. From E6 to the last field,
     * X6 at 2131166366, the values are consecutive again, and X6 holds the highest value in the
     * group.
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

    /**
     * The constructor is private and there are no instance members, so code outside this class
     * cannot create an instance. Everything is used through the static fields alone.
     */
    private ResourceIdGroup() {
    }
  }
}
