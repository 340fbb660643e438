/*
 * Declares 392 public static int positions and 143 public static int arrays of attribute ids, with
 * no methods. Every value is a literal set by its field initializer when the class is initialized,
 * so nothing here computes, checks or cross-links them. A position is a zero-based offset, and it
 * only has meaning together with the array it is applied to, since the same id can sit at
 * different offsets in different arrays. Nothing in the class records which position belongs with
 * which array. Keeping the two in step is left entirely to whoever edits them.
 */
package resources;

/**
 * Attribute index constants and attribute id arrays used when reading styled attributes.
 */
public abstract class ResourceIds {
    /**
     * From here down to RES_z8, each field is an offset, not an id. Reading offset p against an
     * array arr refers to arr[p], so p must satisfy 0 <= p < arr.length, or the access throws
     * ArrayIndexOutOfBoundsException. Values repeat freely: RES_G, RES_G7, RES_H3 and RES_N4 all
     * hold 0. So a value alone never tells which field or which array it came from.
     */
    public static int RES_A0 = 6;
    public static int RES_A1 = 28;
    public static int RES_A2 = 2;
    public static int RES_A3 = 1;
    public static int RES_A4 = 9;
    public static int RES_A6 = 4;
    public static int RES_A7 = 8;
    /**
     * Among fields ending in 8, RES_A8 to RES_R8 run from 44 to 61. RES_S8 to RES_Z8 then resume
     * at 64 and reach 71, so no field in that run holds 62 or 63. The lowercase run RES_a8 to
     * RES_z8 covers 18 to 43 in the same one-step pattern.
     */
    public static int RES_A8 = 44;
    public static int RES_B0 = 7;
    public static int RES_B1 = 29;
    public static int RES_B2 = 3;
    public static int RES_B3 = 2;
    public static int RES_B6 = 5;
    public static int RES_B7 = 9;
    public static int RES_B8 = 45;
    public static int RES_C0 = 8;
    public static int RES_C1 = 30;
    public static int RES_C2 = 4;
    public static int RES_C3 = 3;
    public static int RES_C4 = 0;
    public static int RES_C6 = 6;
    public static int RES_C7 = 10;
    public static int RES_C8 = 46;
    public static int RES_D0 = 9;
    public static int RES_D1 = 31;
    public static int RES_D2 = 5;
    public static int RES_D3 = 4;
    public static int RES_D4 = 1;
    public static int RES_D6 = 7;
    /**
     * RES_C7 is 10, RES_D7 is 12 and RES_E7 is 14, so this uppercase run of fields ending in 7
     * skips 11 and 13. Each value is an independent literal, so changing one never moves its
     * neighbours.
     */
    public static int RES_D7 = 12;
    public static int RES_D8 = 47;
    public static int RES_E0 = 10;
    public static int RES_E1 = 32;
    public static int RES_E2 = 6;
    public static int RES_E3 = 5;
    public static int RES_E4 = 2;
    public static int RES_E6 = 8;
    public static int RES_E7 = 14;
    public static int RES_E8 = 48;
    public static int RES_F0 = 11;
    public static int RES_F1 = 33;
    public static int RES_F2 = 7;
    public static int RES_F3 = 6;
    public static int RES_F4 = 3;
    public static int RES_F6 = 9;
    public static int RES_F8 = 49;
    /**
     * Fields with a bare letter suffix count up by one in declaration order. RES_G to RES_Z go
     * from 0 to 19, RES_l to RES_t restart at 0 and reach 8, and RES_w to RES_y restart again at 0
     * to 2. Because these are literals rather than values derived from an array, reordering an
     * array's elements leaves every one of them pointing at its old offset.
     */
    public static int RES_G = 0;
    public static int RES_G0 = 12;
    public static int RES_G1 = 34;
    public static int RES_G2 = 8;
    public static int RES_G4 = 4;
    /**
     * RES_G7 and RES_I7 both hold 0, and RES_J7 continues the run at 1. Two distinct fields
     * therefore address the same first element of whatever array they are used with.
     */
    public static int RES_G7 = 0;
    public static int RES_G8 = 50;
    public static int RES_H = 1;
    public static int RES_H0 = 13;
    public static int RES_H1 = 35;
    public static int RES_H2 = 9;
    public static int RES_H3 = 0;
    public static int RES_H4 = 5;
    public static int RES_H8 = 51;
    public static int RES_I = 2;
    public static int RES_I0 = 14;
    public static int RES_I1 = 36;
    public static int RES_I2 = 10;
    public static int RES_I3 = 1;
    public static int RES_I4 = 6;
    public static int RES_I7 = 0;
    public static int RES_I8 = 52;
    public static int RES_J = 3;
    public static int RES_J0 = 15;
    public static int RES_J1 = 37;
    public static int RES_J2 = 11;
    public static int RES_J3 = 2;
    public static int RES_J4 = 7;
    public static int RES_J7 = 1;
    public static int RES_J8 = 53;
    public static int RES_K = 4;
    public static int RES_K0 = 16;
    public static int RES_K1 = 39;
    public static int RES_K2 = 12;
    public static int RES_K3 = 3;
    /**
     * RES_J4 is 7 and RES_K4 jumps to 11, with RES_L4 following at 12. No field in this run holds
     * 8, 9 or 10, so nothing here addresses those offsets.
     */
    public static int RES_K4 = 11;
    public static int RES_K7 = 2;
    public static int RES_K8 = 54;
    public static int RES_L = 5;
    public static int RES_L0 = 17;
    public static int RES_L1 = 40;
    /**
     * RES_K2 is 12 and RES_L2 is 15, leaving 13 and 14 without a field in this run. Closing such a
     * gap would change which element RES_L2 and RES_M2 address.
     */
    public static int RES_L2 = 15;
    public static int RES_L3 = 4;
    public static int RES_L4 = 12;
    public static int RES_L7 = 3;
    public static int RES_L8 = 55;
    public static int RES_M = 6;
    public static int RES_M0 = 18;
    public static int RES_M1 = 41;
    public static int RES_M2 = 16;
    public static int RES_M3 = 5;
    public static int RES_M7 = 4;
    public static int RES_M8 = 56;
    public static int RES_N = 7;
    public static int RES_N0 = 19;
    public static int RES_N3 = 6;
    public static int RES_N4 = 0;
    /**
     * RES_N6 and RES_Q6 both hold 0, and the run resumes with RES_R6 at 1. As with RES_G7 and
     * RES_I7, two names reach the same offset.
     */
    public static int RES_N6 = 0;
    public static int RES_N7 = 5;
    public static int RES_N8 = 57;
    public static int RES_O = 8;
    public static int RES_O0 = 20;
    public static int RES_O1 = 0;
    public static int RES_O2 = 0;
    public static int RES_O3 = 7;
    public static int RES_O4 = 1;
    public static int RES_O7 = 6;
    public static int RES_O8 = 58;
    public static int RES_P = 9;
    public static int RES_P0 = 21;
    public static int RES_P1 = 1;
    public static int RES_P3 = 8;
    public static int RES_P4 = 2;
    public static int RES_P7 = 7;
    public static int RES_P8 = 59;
    public static int RES_Q = 10;
    /**
     * RES_P0 is 21 and RES_Q0 is 23, so offset 22 is not held by any field in this uppercase run
     * ending in 0. RES_c0 in the lowercase run does hold 22.
     */
    public static int RES_Q0 = 23;
    public static int RES_Q1 = 2;
    public static int RES_Q2 = 0;
    public static int RES_Q3 = 9;
    public static int RES_Q4 = 3;
    public static int RES_Q6 = 0;
    public static int RES_Q7 = 8;
    public static int RES_Q8 = 60;
    public static int RES_R = 11;
    public static int RES_R1 = 3;
    public static int RES_R2 = 1;
    public static int RES_R3 = 10;
    public static int RES_R4 = 4;
    /**
     * Every field ending in 5, from RES_R5 through RES_x5, lies between 0 and 4. That is small
     * enough to be in range for any array of five or more elements, such as STYLEABLE_i2 or
     * STYLEABLE_H5, which hold exactly five. Applied to a shorter array like STYLEABLE_f, an
     * offset of 2 or more would throw.
     */
    public static int RES_R5 = 0;
    public static int RES_R6 = 1;
    public static int RES_R7 = 9;
    public static int RES_R8 = 61;
    public static int RES_S = 12;
    public static int RES_S1 = 4;
    public static int RES_S3 = 11;
    public static int RES_S4 = 6;
    public static int RES_S6 = 2;
    public static int RES_S7 = 10;
    public static int RES_S8 = 64;
    public static int RES_T = 13;
    public static int RES_T1 = 5;
    public static int RES_T3 = 12;
    public static int RES_T4 = 7;
    public static int RES_T6 = 3;
    public static int RES_T7 = 11;
    public static int RES_T8 = 65;
    public static int RES_U = 14;
    public static int RES_U0 = 3;
    public static int RES_U1 = 6;
    public static int RES_U3 = 13;
    public static int RES_U4 = 8;
    public static int RES_U6 = 4;
    public static int RES_U7 = 12;
    public static int RES_U8 = 66;
    public static int RES_V = 15;
    public static int RES_V2 = 0;
    public static int RES_V3 = 14;
    public static int RES_V4 = 9;
    public static int RES_V5 = 0;
    public static int RES_V6 = 5;
    public static int RES_V7 = 13;
    public static int RES_V8 = 67;
    public static int RES_W = 16;
    public static int RES_W0 = 0;
    public static int RES_W1 = 0;
    public static int RES_W2 = 1;
    public static int RES_W3 = 15;
    public static int RES_W4 = 10;
    public static int RES_W6 = 6;
    public static int RES_W7 = 14;
    public static int RES_W8 = 68;
    public static int RES_X = 17;
    public static int RES_X1 = 1;
    public static int RES_X2 = 2;
    public static int RES_X3 = 16;
    public static int RES_X6 = 7;
    public static int RES_X7 = 15;
    public static int RES_X8 = 69;
    public static int RES_Y = 18;
    public static int RES_Y1 = 2;
    /**
     * RES_X3 is 16 and RES_Y3 jumps to 19, with RES_Z3 following at 20, so offsets 17 and 18 are
     * skipped in this run. The earlier RES_A3 to RES_F3 run covers 1 to 6 and overlaps it.
     */
    public static int RES_Y3 = 19;
    public static int RES_Y5 = 0;
    public static int RES_Y6 = 8;
    public static int RES_Y7 = 16;
    public static int RES_Y8 = 70;
    public static int RES_Z = 19;
    public static int RES_Z0 = 0;
    public static int RES_Z3 = 20;
    public static int RES_Z6 = 9;
    public static int RES_Z7 = 17;
    public static int RES_Z8 = 71;
    public static int RES_a0 = 20;
    public static int RES_a1 = 1;
    public static int RES_a2 = 0;
    public static int RES_a4 = 21;
    public static int RES_a5 = 0;
    public static int RES_a7 = 10;
    public static int RES_a8 = 18;
    /**
     * RES_a9 at 72 and RES_b9 at 73 are the two largest offsets in the class. An offset of 73 is
     * in range only for an array of at least 74 elements. STYLEABLE_H7 has exactly 74, so 73 is
     * its last valid offset, and the longer STYLEABLE_E and STYLEABLE_k2 also reach that far.
     */
    public static int RES_a9 = 72;
    public static int RES_b0 = 21;
    public static int RES_b1 = 3;
    public static int RES_b2 = 1;
    public static int RES_b5 = 1;
    public static int RES_b7 = 11;
    public static int RES_b8 = 19;
    public static int RES_b9 = 73;
    public static int RES_c0 = 22;
    public static int RES_c1 = 4;
    public static int RES_c4 = 0;
    public static int RES_c6 = 0;
    public static int RES_c7 = 12;
    public static int RES_c8 = 20;
    public static int RES_d0 = 23;
    public static int RES_d1 = 5;
    public static int RES_d2 = 0;
    public static int RES_d4 = 1;
    public static int RES_d5 = 0;
    public static int RES_d6 = 1;
    public static int RES_d7 = 13;
    public static int RES_d8 = 21;
    public static int RES_d9 = 0;
    public static int RES_e0 = 24;
    public static int RES_e1 = 6;
    public static int RES_e2 = 1;
    public static int RES_e4 = 2;
    public static int RES_e5 = 1;
    public static int RES_e6 = 2;
    public static int RES_e7 = 14;
    public static int RES_e8 = 22;
    public static int RES_e9 = 1;
    public static int RES_f0 = 25;
    public static int RES_f1 = 7;
    public static int RES_f2 = 2;
    public static int RES_f4 = 3;
    public static int RES_f6 = 3;
    public static int RES_f7 = 15;
    public static int RES_f8 = 23;
    public static int RES_f9 = 2;
    public static int RES_g0 = 26;
    public static int RES_g1 = 8;
    public static int RES_g6 = 4;
    public static int RES_g7 = 16;
    public static int RES_g8 = 24;
    public static int RES_h1 = 9;
    public static int RES_h4 = 1;
    public static int RES_h5 = 0;
    public static int RES_h6 = 5;
    public static int RES_h7 = 17;
    public static int RES_h8 = 25;
    public static int RES_i0 = 1;
    public static int RES_i1 = 10;
    public static int RES_i4 = 2;
    public static int RES_i5 = 1;
    public static int RES_i6 = 6;
    public static int RES_i7 = 18;
    public static int RES_i8 = 26;
    public static int RES_j0 = 2;
    public static int RES_j1 = 11;
    public static int RES_j4 = 3;
    public static int RES_j5 = 2;
    public static int RES_j6 = 7;
    public static int RES_j7 = 19;
    public static int RES_j8 = 27;
    public static int RES_k0 = 3;
    public static int RES_k1 = 12;
    public static int RES_k4 = 4;
    public static int RES_k6 = 8;
    public static int RES_k7 = 20;
    public static int RES_k8 = 28;
    public static int RES_l = 0;
    public static int RES_l0 = 4;
    public static int RES_l1 = 13;
    public static int RES_l4 = 5;
    public static int RES_l5 = 0;
    public static int RES_l6 = 9;
    public static int RES_l7 = 21;
    public static int RES_l8 = 29;
    public static int RES_m = 1;
    public static int RES_m0 = 5;
    public static int RES_m1 = 14;
    public static int RES_m4 = 7;
    public static int RES_m5 = 1;
    public static int RES_m7 = 22;
    public static int RES_m8 = 30;
    public static int RES_n = 2;
    public static int RES_n0 = 6;
    public static int RES_n1 = 15;
    public static int RES_n3 = 0;
    public static int RES_n4 = 8;
    public static int RES_n5 = 2;
    public static int RES_n7 = 23;
    public static int RES_n8 = 31;
    public static int RES_o = 3;
    public static int RES_o0 = 7;
    public static int RES_o1 = 16;
    public static int RES_o3 = 1;
    public static int RES_o4 = 9;
    public static int RES_o6 = 2;
    public static int RES_o7 = 24;
    public static int RES_o8 = 32;
    public static int RES_p = 4;
    public static int RES_p0 = 8;
    public static int RES_p1 = 17;
    public static int RES_p3 = 2;
    public static int RES_p4 = 10;
    public static int RES_p5 = 0;
    public static int RES_p6 = 3;
    public static int RES_p7 = 25;
    public static int RES_p8 = 33;
    public static int RES_q = 5;
    public static int RES_q0 = 9;
    public static int RES_q1 = 18;
    public static int RES_q5 = 1;
    public static int RES_q6 = 4;
    public static int RES_q7 = 26;
    public static int RES_q8 = 34;
    public static int RES_r = 6;
    public static int RES_r1 = 19;
    public static int RES_r4 = 0;
    public static int RES_r5 = 2;
    public static int RES_r6 = 5;
    public static int RES_r8 = 35;
    public static int RES_s = 7;
    public static int RES_s1 = 20;
    public static int RES_s3 = 0;
    public static int RES_s4 = 1;
    public static int RES_s6 = 6;
    public static int RES_s7 = 0;
    public static int RES_s8 = 36;
    public static int RES_t = 8;
    public static int RES_t1 = 21;
    public static int RES_t3 = 1;
    public static int RES_t4 = 2;
    public static int RES_t5 = 0;
    public static int RES_t7 = 1;
    public static int RES_t8 = 37;
    /**
     * RES_u0 through RES_z0 restart at 0 and climb to 5. This overlaps the RES_i0 to RES_q0 run,
     * which covers 1 to 9, so the same small offsets appear under many names.
     */
    public static int RES_u0 = 0;
    public static int RES_u1 = 22;
    public static int RES_u3 = 2;
    public static int RES_u4 = 3;
    public static int RES_u5 = 1;
    public static int RES_u7 = 2;
    public static int RES_u8 = 38;
    public static int RES_v0 = 1;
    public static int RES_v1 = 23;
    public static int RES_v2 = 0;
    public static int RES_v3 = 3;
    public static int RES_v4 = 4;
    public static int RES_v5 = 2;
    public static int RES_v7 = 3;
    public static int RES_v8 = 39;
    public static int RES_w = 0;
    public static int RES_w0 = 2;
    public static int RES_w1 = 24;
    public static int RES_w2 = 1;
    public static int RES_w3 = 4;
    public static int RES_w4 = 5;
    public static int RES_w5 = 3;
    public static int RES_w6 = 0;
    public static int RES_w7 = 4;
    public static int RES_w8 = 40;
    public static int RES_x = 1;
    public static int RES_x0 = 3;
    public static int RES_x1 = 25;
    public static int RES_x4 = 6;
    public static int RES_x5 = 4;
    public static int RES_x6 = 1;
    public static int RES_x7 = 5;
    public static int RES_x8 = 41;
    public static int RES_y = 2;
    public static int RES_y0 = 4;
    public static int RES_y1 = 26;
    public static int RES_y2 = 0;
    public static int RES_y4 = 7;
    public static int RES_y6 = 2;
    public static int RES_y7 = 6;
    public static int RES_y8 = 42;
    public static int RES_z0 = 5;
    public static int RES_z1 = 27;
    public static int RES_z2 = 1;
    public static int RES_z3 = 0;
    public static int RES_z4 = 8;
    public static int RES_z6 = 3;
    public static int RES_z7 = 7;
    public static int RES_z8 = 43;
    /**
     * Each array is its own object, created by its own initializer. Arrays with equal contents
     * therefore remain separate instances, and == between them is false. This one has 29 ids in
     * strictly ascending order, so its valid offsets are 0 to 28. Inserting an id anywhere but the
     * end shifts every later id up by one offset.
     */
    public static int[] STYLEABLE_a = new int[]{2130903119, 2130903127, 2130903128, 2130903383, 2130903384, 2130903385, 2130903386, 2130903387, 2130903388, 2130903431, 2130903454, 2130903455, 2130903487, 2130903611, 2130903619, 2130903625, 2130903626, 2130903630, 2130903649, 2130903672, 2130903803, 2130903995, 2130904092, 2130904100, 2130904101, 2130904230, 2130904234, 2130904372, 2130904386};
    /**
     * Several arrays hold exactly one id, including this one, STYLEABLE_c, STYLEABLE_R0,
     * STYLEABLE_s2 and STYLEABLE_n9. For them, 0 is the only valid offset, and any other value,
     * such as the 1 held by RES_H, throws when used to index them.
     */
    public static int[] STYLEABLE_b = new int[]{16842931};
    public static int[] STYLEABLE_c = new int[]{16843071};
    /**
     * STYLEABLE_d and STYLEABLE_z are the only empty arrays in the class. Their length is 0, so no
     * offset is valid, and indexing with any value, including 0, throws
     * ArrayIndexOutOfBoundsException. Iterating over either simply does nothing.
     */
    public static int[] STYLEABLE_d = new int[0];
    public static int[] STYLEABLE_e = new int[]{2130903119, 2130903127, 2130903297, 2130903611, 2130904234, 2130904386};
    public static int[] STYLEABLE_f = new int[]{2130903517, 2130903656};
    public static int[] STYLEABLE_g = new int[]{16842994, 2130903195, 2130903198, 2130903791, 2130903792, 2130903990, 2130904172, 2130904180};
    public static int[] STYLEABLE_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] STYLEABLE_i = new int[]{16842960, 16843161};
    public static int[] STYLEABLE_j = new int[]{16843161, 16843849, 16843850, 16843851};
    public static int[] STYLEABLE_k = new int[]{16842964, 16843919, 16844096, 2130903487, 2130903518, 2130903780, 2130903781, 2130903782, 2130904220};
    public static int[] STYLEABLE_u = new int[]{2130904211, 2130904212, 2130904216, 2130904217};
    public static int[] STYLEABLE_v = new int[]{2130903776, 2130903777, 2130903778};
    public static int[] STYLEABLE_z = new int[0];
    public static int[] STYLEABLE_A = new int[]{16843033, 2130904199, 2130904369, 2130904370};
    public static int[] STYLEABLE_B = new int[]{16843074, 2130904363, 2130904364, 2130904365};
    public static int[] STYLEABLE_C = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] STYLEABLE_D = new int[]{16842804, 2130903112, 2130903113, 2130903114, 2130903115, 2130903116, 2130903467, 2130903468, 2130903469, 2130903470, 2130903472, 2130903473, 2130903474, 2130903475, 2130903491, 2130903550, 2130903586, 2130903595, 2130903700, 2130903784, 2130904278, 2130904333};
    /**
     * This array is long, and its entries are listed one after another with no markers. A single
     * id missed or added in the middle would move every id after it to a new offset. Any offset
     * used with it would then reach a different id without any error being raised.
     */
    public static int[] STYLEABLE_E = new int[]{16842839, 16842926, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903055, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903074, 2130903075, 2130903080, 2130903086, 2130903087, 2130903088, 2130903089, 2130903110, 2130903168, 2130903187, 2130903188, 2130903189, 2130903190, 2130903191, 2130903200, 2130903201, 2130903244, 2130903255, 2130903310, 2130903311, 2130903312, 2130903314, 2130903315, 2130903316, 2130903317, 2130903342, 2130903344, 2130903366, 2130903398, 2130903451, 2130903452, 2130903453, 2130903457, 2130903462, 2130903480, 2130903481, 2130903484, 2130903485, 2130903486, 2130903625, 2130903643, 2130903787, 2130903788, 2130903789, 2130903790, 2130903793, 2130903794, 2130903795, 2130903796, 2130903797, 2130903798, 2130903799, 2130903800, 2130903801, 2130904060, 2130904061, 2130904062, 2130904091, 2130904093, 2130904108, 2130904110, 2130904111, 2130904112, 2130904139, 2130904140, 2130904141, 2130904142, 2130904190, 2130904191, 2130904242, 2130904301, 2130904303, 2130904304, 2130904305, 2130904307, 2130904308, 2130904309, 2130904310, 2130904321, 2130904322, 2130904389, 2130904390, 2130904393, 2130904394, 2130904448, 2130904462, 2130904463, 2130904464, 2130904465, 2130904466, 2130904467, 2130904468, 2130904469, 2130904470, 2130904471};
    public static int[] STYLEABLE_F = new int[]{2130903108, 2130903120, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 2130903137, 2130903138, 2130903139, 2130903140, 2130903141, 2130903142, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903627, 2130903628, 2130903699, 2130903893, 2130903897, 2130904038, 2130904041, 2130904446, 2130904447};
    public static int[] STYLEABLE_h0 = new int[]{16843065, 2130903616, 2130903650, 2130903655, 2130903920, 2130904164, 2130904166, 2130904402, 2130904405, 2130904412};
    public static int[] STYLEABLE_r0 = new int[]{2130903081, 2130903129, 2130903487, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903620, 2130903904, 2130903994, 2130904052, 2130904054, 2130904055, 2130904122};
    public static int[] STYLEABLE_s0 = new int[]{16843072, 2130903373, 2130903666, 2130904148, 2130904156};
    public static int[] STYLEABLE_t0 = new int[]{16843039, 16843040, 16843840, 2130903129, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158, 2130903160, 2130903161, 2130903162, 2130903163, 2130903604, 2130903833, 2130903834, 2130903835, 2130904052, 2130904054, 2130904055, 2130904059, 2130904148, 2130904156, 2130904160};
    public static int[] STYLEABLE_R0 = new int[]{2130903090};
    public static int[] STYLEABLE_S0 = new int[]{2130904107, 2130904159};
    /**
     * 16843071 is at offset 0 here and in STYLEABLE_c, but at offset 3 in STYLEABLE_H7. Likewise,
     * 16843072 is at offset 1 here but at offset 0 in STYLEABLE_s0. An offset therefore cannot be
     * carried from one array to another.
     */
    public static int[] STYLEABLE_T0 = new int[]{16843071, 16843072, 2130903216, 2130903217, 2130903218, 2130903222, 2130903223, 2130903226, 2130903389, 2130903390, 2130903392, 2130903393, 2130903395};
    /**
     * The eleven ids here are consecutive, running 2130903228 to 2130903238 with no gaps. For this
     * array alone, offset equals id minus 2130903228, so the last id sits at offset 10.
     */
    public static int[] STYLEABLE_V0 = new int[]{2130903228, 2130903229, 2130903230, 2130903231, 2130903232, 2130903233, 2130903234, 2130903235, 2130903236, 2130903237, 2130903238};
    public static int[] STYLEABLE_X0 = new int[]{16843016, 2130903241, 2130903242, 2130903243};
    public static int[] STYLEABLE_Y0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903247, 2130903248, 2130903252, 2130903253, 2130903256, 2130903257, 2130903258, 2130903260, 2130903261, 2130903262, 2130903263, 2130903264, 2130903265, 2130903266, 2130903271, 2130903272, 2130903273, 2130903275, 2130903290, 2130903291, 2130903292, 2130903293, 2130903294, 2130903295, 2130903296, 2130903503, 2130903617, 2130903631, 2130903635, 2130904125, 2130904148, 2130904156, 2130904169, 2130904323, 2130904338};
    public static int[] STYLEABLE_N1 = new int[]{2130903246, 2130903267, 2130903268, 2130903269, 2130904143, 2130904181, 2130904182};
    public static int[] STYLEABLE_V1 = new int[]{2130903651, 2130903653, 2130903654};
    public static int[] STYLEABLE_Z1 = new int[]{2130903286, 2130903289};
    public static int[] STYLEABLE_c2 = new int[]{2130903287, 2130903871, 2130904144};
    public static int[] STYLEABLE_g2 = new int[]{2130903301, 2130903302, 2130903303, 2130903396, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903535, 2130903597, 2130903896, 2130904133, 2130904135, 2130904221, 2130904372, 2130904374, 2130904375, 2130904382, 2130904385, 2130904388};
    public static int[] STYLEABLE_h2 = new int[]{2130903714, 2130903715};
    public static int[] STYLEABLE_i2 = new int[]{16843173, 16843551, 16844359, 2130903091, 2130903695};
    public static int[] STYLEABLE_j2 = new int[]{16843015, 2130903192, 2130903203, 2130903204};
    /**
     * STYLEABLE_k2, STYLEABLE_l2, STYLEABLE_n2 and STYLEABLE_j3 share long runs of the same ids
     * but differ by a few entries, so the shared ids do not line up. In this array, 2130903095
     * follows 27 leading entries and so sits at offset 27.
     */
    public static int[] STYLEABLE_k2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903095, 2130903098, 2130903149, 2130903150, 2130903151, 2130903240, 2130903378, 2130903379, 2130903466, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903576, 2130903577, 2130903578, 2130903580, 2130903581, 2130903582, 2130903583, 2130903584, 2130903607, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747, 2130903748, 2130903749, 2130903750, 2130903751, 2130903752, 2130903753, 2130903754, 2130903755, 2130903756, 2130903757, 2130903758, 2130903759, 2130903760, 2130903761, 2130903763, 2130903764, 2130903765, 2130903766, 2130903767, 2130903768, 2130903769, 2130903770, 2130903771, 2130903774, 2130903779, 2130903971, 2130903972, 2130904068, 2130904079, 2130904084, 2130904102, 2130904103, 2130904104, 2130904415, 2130904417, 2130904419, 2130904453};
    public static int[] STYLEABLE_l2 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903149, 2130903150, 2130903151, 2130903240, 2130903279, 2130903280, 2130903281, 2130903282, 2130903283, 2130903375, 2130903378, 2130903379, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903576, 2130903577, 2130903578, 2130903580, 2130903581, 2130903582, 2130903583, 2130903584, 2130903607, 2130903708, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747, 2130903748, 2130903749, 2130903750, 2130903751, 2130903752, 2130903753, 2130903754, 2130903755, 2130903756, 2130903757, 2130903758, 2130903759, 2130903760, 2130903761, 2130903763, 2130903764, 2130903765, 2130903766, 2130903767, 2130903768, 2130903769, 2130903770, 2130903771, 2130903774, 2130903775, 2130903779};
    public static int[] STYLEABLE_m2 = new int[]{2130903381, 2130904083};
    /**
     * The same opening as STYLEABLE_k2, plus 16843189 and 16843190 inserted after 16843072, pushes
     * every later shared id two places further. For example, 2130903095 lands at offset 29 here
     * instead of 27.
     */
    public static int[] STYLEABLE_n2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903095, 2130903098, 2130903149, 2130903150, 2130903151, 2130903240, 2130903374, 2130903378, 2130903379, 2130903449, 2130903466, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903576, 2130903577, 2130903578, 2130903580, 2130903581, 2130903582, 2130903583, 2130903584, 2130903607, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903735, 2130903736, 2130903737, 2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747, 2130903748, 2130903749, 2130903750, 2130903751, 2130903752, 2130903753, 2130903754, 2130903755, 2130903756, 2130903758, 2130903759, 2130903760, 2130903761, 2130903763, 2130903764, 2130903765, 2130903766, 2130903767, 2130903768, 2130903769, 2130903770, 2130903771, 2130903774, 2130903779, 2130903971, 2130903972, 2130904068, 2130904079, 2130904084, 2130904104, 2130904417, 2130904419};
    public static int[] STYLEABLE_o2 = new int[]{2130903694, 2130904219};
    public static int[] STYLEABLE_p2 = new int[]{16842931, 2130903711, 2130903712, 2130903713, 2130903762, 2130903772, 2130903773};
    public static int[] STYLEABLE_q2 = new int[]{2130903107, 2130903425, 2130903426, 2130903427, 2130903428, 2130903429, 2130903430, 2130903432, 2130903433, 2130903434, 2130903917};
    public static int[] STYLEABLE_r2 = new int[]{2130903105, 2130903106, 2130903148, 2130903309, 2130903471, 2130903603, 2130904189, 2130904344};
    public static int[] STYLEABLE_s2 = new int[]{2130903487};
    public static int[] STYLEABLE_t2 = new int[]{2130903300, 2130903487, 2130903528, 2130903529, 2130903617, 2130904169, 2130904173};
    public static int[] STYLEABLE_u2 = new int[]{2130903152, 2130903153};
    public static int[] STYLEABLE_x2 = new int[]{16842766, 2130903129, 2130903130, 2130903167, 2130903487, 2130903503, 2130903543, 2130903544, 2130903617, 2130903629, 2130903895, 2130904099, 2130904125, 2130904148, 2130904156, 2130904169, 2130904441};
    public static int[] STYLEABLE_N2 = new int[]{2130903152};
    public static int[] STYLEABLE_P2 = new int[]{2130903683, 2130903785};
    public static int[] STYLEABLE_S2 = new int[]{2130903587, 2130903588, 2130903589, 2130903590, 2130903591, 2130903592, 2130903593};
    public static int[] STYLEABLE_T2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903585, 2130903594, 2130903595, 2130903596, 2130904424};
    public static int[] STYLEABLE_U2 = new int[]{16843017, 16843264, 2130903599};
    /**
     * STYLEABLE_Z2 is this array without 16842960. That single omission moves 16842961 from offset
     * 2 here to offset 1 there, while 16842755 stays at offset 0 in both.
     */
    public static int[] STYLEABLE_Y2 = new int[]{16842755, 16842960, 16842961};
    public static int[] STYLEABLE_Z2 = new int[]{16842755, 16842961};
    public static int[] STYLEABLE_a3 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] STYLEABLE_b3 = new int[]{16843173, 16844052};
    public static int[] STYLEABLE_c3 = new int[]{2130903093, 2130903164, 2130903186, 2130903397, 2130903420, 2130903644, 2130903645, 2130903646, 2130903647, 2130904050, 2130904127, 2130904128, 2130904130, 2130904455};
    public static int[] STYLEABLE_d3 = new int[]{2130903833, 2130903834, 2130903835, 2130904052, 2130904054, 2130904055, 2130904057, 2130904059};
    public static int[] STYLEABLE_e3 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903424, 2130903602, 2130903971, 2130903973, 2130904415, 2130904417, 2130904419};
    /**
     * STYLEABLE_f3 and STYLEABLE_h3 both hold 21 ids and match for their first 16 entries. They
     * differ only in the tail. At offset 16, this array holds 2130904457, while STYLEABLE_h3 holds
     * 2130904456 and has 2130904457 one place later, at offset 17.
     */
    public static int[] STYLEABLE_f3 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903424, 2130903602, 2130903971, 2130903973, 2130904417, 2130904419, 2130904457, 2130904458, 2130904459, 2130904460, 2130904461};
    public static int[] STYLEABLE_g3 = new int[]{2130903424, 2130903466, 2130903602, 2130903692, 2130903973, 2130904068, 2130904074, 2130904075, 2130904076, 2130904077, 2130904183, 2130904417};
    public static int[] STYLEABLE_h3 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903424, 2130903602, 2130903971, 2130903973, 2130904417, 2130904419, 2130904456, 2130904457, 2130904458, 2130904459, 2130904460};
    public static int[] STYLEABLE_i3 = new int[]{2130903602, 2130903973, 2130903974, 2130903975, 2130904042, 2130904044, 2130904045, 2130904421, 2130904422, 2130904423, 2130904450, 2130904451, 2130904452};
    public static int[] STYLEABLE_j3 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130903149, 2130903150, 2130903151, 2130903240, 2130903378, 2130903379, 2130903607, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747, 2130903748, 2130903749, 2130903751, 2130903752, 2130903753, 2130903754, 2130903755, 2130903756, 2130903757, 2130903758, 2130903759, 2130903760, 2130903761, 2130903763, 2130903764, 2130903765, 2130903766, 2130903767, 2130903768, 2130903769, 2130903770, 2130903771, 2130903774, 2130903779, 2130903894, 2130903901, 2130903919, 2130903923};
    public static int[] STYLEABLE_k3 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903455, 2130903460, 2130903902, 2130904167};
    public static int[] STYLEABLE_l3 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static int[] STYLEABLE_m3 = new int[]{2130903648, 2130903652, 2130904411};
    public static int[] STYLEABLE_q3 = new int[]{16843436, 16843437};
    public static int[] STYLEABLE_r3 = new int[]{2130903122, 2130903123, 2130903124, 2130903125, 2130903129};
    public static int[] STYLEABLE_x3 = new int[]{2130903843, 2130903844, 2130903845, 2130903846, 2130903847, 2130903848};
    public static int[] STYLEABLE_y3 = new int[]{16843296, 16843916, 2130903479, 2130904176, 2130904177, 2130904178, 2130904179};
    public static int[] STYLEABLE_G3 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903129, 2130903130, 2130903406, 2130903487, 2130903630, 2130903632, 2130903633, 2130903634, 2130903636, 2130903637, 2130904125, 2130904148, 2130904156, 2130904222, 2130904223, 2130904387};
    public static int[] STYLEABLE_b4 = new int[]{16842766, 2130903245, 2130904143, 2130904182};
    public static int[] STYLEABLE_g4 = new int[]{16843277, 2130903129, 2130903438, 2130903439, 2130903440, 2130903441, 2130904000, 2130904109, 2130904477, 2130904478, 2130904479};
    public static int[] STYLEABLE_q4 = new int[]{16843191, 16843192, 16843193, 16843194, 2130903664, 2130903676, 2130903677, 2130903684, 2130903685, 2130903690};
    public static int[] STYLEABLE_B4 = new int[]{16843237, 2130903219, 2130903247, 2130903249, 2130903250, 2130903251, 2130903252, 2130904125, 2130904148, 2130904156, 2130904213, 2130904222, 2130904223};
    public static int[] STYLEABLE_M4 = new int[]{16843015, 2130903192, 2130903194, 2130903196, 2130903197, 2130903203, 2130903239, 2130903254, 2130903506, 2130903513, 2130904443};
    public static int[] STYLEABLE_X4 = new int[]{2130904214, 2130904215};
    public static int[] STYLEABLE_Y4 = new int[]{2130903456, 2130903458, 2130903459, 2130903461, 2130903701};
    public static int[] STYLEABLE_Z4 = new int[]{2130903203, 2130904443};
    /**
     * The pair 2130904148, 2130904156 held alone here also appears as adjacent entries inside
     * longer arrays such as STYLEABLE_J5, STYLEABLE_m6 and STYLEABLE_H7. In STYLEABLE_H7 the pair
     * sits at offsets 62 and 63, while here it sits at 0 and 1.
     */
    public static int[] STYLEABLE_c5 = new int[]{2130904148, 2130904156};
    public static int[] STYLEABLE_f5 = new int[]{2130904348, 2130904349, 2130904350, 2130904351, 2130904406, 2130904407, 2130904408};
    /**
     * STYLEABLE_g5 and STYLEABLE_k5 have the same length and differ only in their first id.
     * Offsets 1 and 2 reach the same ids, 16844159 and 2130903784, in both, but offset 0 does not.
     */
    public static int[] STYLEABLE_g5 = new int[]{16843958, 16844159, 2130903784};
    public static int[] STYLEABLE_k5 = new int[]{16842804, 16844159, 2130903784};
    public static int[] STYLEABLE_o5 = new int[]{2130903129, 2130903288, 2130903693};
    public static int[] STYLEABLE_s5 = new int[]{2130903804, 2130903806, 2130903994, 2130904231, 2130904373};
    public static int[] STYLEABLE_y5 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] STYLEABLE_z5 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903056, 2130903076, 2130903078, 2130903092, 2130903382, 2130903636, 2130903637, 2130904040, 2130904165, 2130904396};
    public static int[] STYLEABLE_A5 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130904098, 2130904224};
    public static int[] STYLEABLE_B5 = new int[]{2130903925, 2130903926, 2130903927, 2130903928, 2130903929, 2130903930};
    public static int[] STYLEABLE_C5 = new int[]{2130903095, 2130903098, 2130903466, 2130903970, 2130903972, 2130904068, 2130904102, 2130904103, 2130904104, 2130904417};
    public static int[] STYLEABLE_D5 = new int[]{2130904043, 2130904046};
    public static int[] STYLEABLE_E5 = new int[]{2130903102, 2130903421, 2130903708, 2130903931, 2130903971, 2130904170};
    public static int[] STYLEABLE_F5 = new int[]{2130903442, 2130903709};
    public static int[] STYLEABLE_G5 = new int[]{2130904275, 2130904276, 2130904277};
    public static int[] STYLEABLE_H5 = new int[]{16843093, 16843097, 16843173, 2130903832, 2130904148};
    public static int[] STYLEABLE_I5 = new int[]{2130903079, 2130903129, 2130903487, 2130903662, 2130903663, 2130903668, 2130903669, 2130903673, 2130903674, 2130903675, 2130903687, 2130903688, 2130903689, 2130903690, 2130903698, 2130903903};
    public static int[] STYLEABLE_J5 = new int[]{2130903610, 2130903671, 2130903905, 2130904052, 2130904057, 2130904059, 2130904148, 2130904156};
    public static int[] STYLEABLE_K5 = new int[]{16842931, 16842964, 16842973, 16843039, 2130903170, 2130903458, 2130903459, 2130903477, 2130903487, 2130903610, 2130903663, 2130903665, 2130903667, 2130903668, 2130903669, 2130903670, 2130903675, 2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 2130903686, 2130903688, 2130903690, 2130903691, 2130903903, 2130904148, 2130904156, 2130904225, 2130904226, 2130904227, 2130904228, 2130904397};
    public static int[] STYLEABLE_L5 = new int[]{2130903285, 2130904273};
    public static int[] STYLEABLE_M5 = new int[]{2130903109, 2130903463, 2130903464, 2130903465, 2130903783, 2130903890, 2130903900, 2130903976, 2130903998, 2130904048, 2130904126, 2130904194, 2130904195, 2130904196, 2130904197, 2130904198, 2130904398, 2130904399, 2130904400};
    public static int[] STYLEABLE_N5 = new int[]{16843126, 16843465, 2130904049};
    public static int[] STYLEABLE_O5 = new int[]{2130904210};
    public static int[] STYLEABLE_P5 = new int[]{16842972, 16843551, 2130903750, 2130903971, 2130904453};
    public static int[] STYLEABLE_Q5 = new int[]{2130903871};
    public static int[] STYLEABLE_S5 = new int[]{2130903921, 2130904445};
    public static int[] STYLEABLE_T5 = new int[]{2130904051, 2130904058};
    public static int[] STYLEABLE_U5 = new int[]{16842948, 16842987, 16842993, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903710, 2130904124, 2130904188, 2130904200};
    public static int[] STYLEABLE_W5 = new int[]{2130903657};
    public static int[] STYLEABLE_X5 = new int[]{2130903159};
    public static int[] STYLEABLE_Z5 = new int[]{16842804, 16843087, 16843088, 2130903129, 2130903443, 2130903445, 2130903487, 2130903598, 2130903618, 2130903994, 2130904222, 2130904223, 2130904371};
    public static int[] STYLEABLE_a6 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903096, 2130903097, 2130903111, 2130903118, 2130903129, 2130903290, 2130903371, 2130903444, 2130903605, 2130903610, 2130903618, 2130903638, 2130903707, 2130904105, 2130904106, 2130904136, 2130904137, 2130904138, 2130904229, 2130904238, 2130904442, 2130904454};
    public static int[] STYLEABLE_b6 = new int[]{2130903401, 2130903402, 2130903403, 2130903404, 2130903405, 2130903407, 2130903408, 2130903409, 2130903410, 2130903411};
    public static int[] STYLEABLE_m6 = new int[]{2130903389, 2130903390, 2130903391, 2130903392, 2130903393, 2130903394, 2130903395, 2130904148, 2130904156, 2130904222, 2130904223};
    public static int[] STYLEABLE_n6 = new int[]{16843039, 16843040, 16843840, 2130903129, 2130903154, 2130903400, 2130904148, 2130904156};
    public static int[] STYLEABLE_t6 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130903608, 2130903609, 2130903696, 2130903697, 2130903922, 2130904345, 2130904346, 2130904347, 2130904352, 2130904353, 2130904354, 2130904358, 2130904359, 2130904360, 2130904361, 2130904362, 2130904366, 2130904367, 2130904368, 2130904402, 2130904403, 2130904404, 2130904409, 2130904410, 2130904411};
    public static int[] STYLEABLE_u6 = new int[]{2130904185, 2130904186, 2130904187};
    public static int[] STYLEABLE_v6 = new int[]{16843039, 2130903077, 2130903099, 2130903126, 2130903129, 2130903130, 2130903487, 2130903891, 2130904148, 2130904156};
    public static int[] STYLEABLE_G6 = new int[]{16842930, 16843126, 16843131, 16843362, 2130904092};
    public static int[] STYLEABLE_H6 = new int[]{16842960, 2130903380};
    /**
     * Holds exactly the same six ids, in the same order, as STYLEABLE_h, but as a separate array
     * object. Any offset from 0 to 5 reads the same id from either array, yet a change made to one
     * array's contents is not reflected in the other.
     */
    public static int[] STYLEABLE_I6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * The single id here is also the last entry of STYLEABLE_i and the first of STYLEABLE_j. So it
     * is reached with offset 0 here and in STYLEABLE_j, but with offset 1 in STYLEABLE_i.
     */
    public static int[] STYLEABLE_J6 = new int[]{16843161};
    public static int[] STYLEABLE_K6 = new int[]{2130903446};
    public static int[] STYLEABLE_L6 = new int[]{16843044, 16843045, 16843074, 2130904171, 2130904193, 2130904240, 2130904241, 2130904243, 2130904355, 2130904356, 2130904357, 2130904401, 2130904413, 2130904414};
    public static int[] STYLEABLE_M6 = new int[]{2130904443};
    public static int[] STYLEABLE_O6 = new int[]{16842754, 16842994, 16843087};
    /**
     * The ids climb by one from 2130904244 to 2130904265, then skip 2130904266 and, later,
     * 2130904269, for 27 entries in all. Offset equals id minus 2130904244 only up to offset 21.
     * After that, 2130904267 sits at offset 22 rather than 23, and 2130904272 closes the array at
     * offset 26.
     */
    public static int[] STYLEABLE_P6 = new int[]{2130904244, 2130904245, 2130904246, 2130904247, 2130904248, 2130904249, 2130904250, 2130904251, 2130904252, 2130904253, 2130904254, 2130904255, 2130904256, 2130904257, 2130904258, 2130904259, 2130904260, 2130904261, 2130904262, 2130904263, 2130904264, 2130904265, 2130904267, 2130904268, 2130904270, 2130904271, 2130904272};
    /**
     * Both this array and STYLEABLE_D end with 2130903586, 2130903595, 2130904278 and 2130904333,
     * but STYLEABLE_D has 2130903700 and 2130903784 between the second and third of these. As a
     * result, 2130904333 is the last entry of each but sits at offset 15 here and offset 21 in
     * STYLEABLE_D.
     */
    public static int[] STYLEABLE_r7 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903586, 2130903595, 2130904278, 2130904333};
    public static int[] STYLEABLE_F7 = new int[]{2130904328};
    public static int[] STYLEABLE_H7 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903175, 2130903176, 2130903177, 2130903178, 2130903179, 2130903180, 2130903181, 2130903182, 2130903183, 2130903184, 2130903185, 2130903412, 2130903413, 2130903414, 2130903415, 2130903416, 2130903417, 2130903422, 2130903423, 2130903493, 2130903494, 2130903495, 2130903496, 2130903497, 2130903498, 2130903499, 2130903500, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 2130903514, 2130903515, 2130903519, 2130903612, 2130903613, 2130903614, 2130903615, 2130903621, 2130903622, 2130903623, 2130903624, 2130904063, 2130904064, 2130904065, 2130904066, 2130904067, 2130904080, 2130904081, 2130904082, 2130904095, 2130904096, 2130904097, 2130904148, 2130904156, 2130904203, 2130904204, 2130904205, 2130904206, 2130904207, 2130904208, 2130904209, 2130904235, 2130904236, 2130904237};
    public static int[] STYLEABLE_c9 = new int[]{16842804, 2130903501, 2130903502};
    public static int[] STYLEABLE_g9 = new int[]{16842927, 16843072, 2130903193, 2130903298, 2130903299, 2130903383, 2130903384, 2130903385, 2130903386, 2130903387, 2130903388, 2130903803, 2130903805, 2130903892, 2130903903, 2130903992, 2130903993, 2130904092, 2130904230, 2130904232, 2130904233, 2130904372, 2130904376, 2130904377, 2130904378, 2130904379, 2130904380, 2130904381, 2130904383, 2130904384};
    public static int[] STYLEABLE_h9 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903129, 2130904168};
    /**
     * STYLEABLE_e3 opens with 16843551 followed by the ids 16843552 to 16843560 that start this
     * array. 16843552 is therefore at offset 0 here and at offset 1 there, and each following
     * shared id is likewise one place further in STYLEABLE_e3.
     */
    public static int[] STYLEABLE_i9 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130904415};
    public static int[] STYLEABLE_j9 = new int[]{16842960, 2130903117, 2130903376, 2130903377, 2130903482, 2130903709, 2130903968, 2130904068, 2130904201, 2130904416, 2130904418};
    public static int[] STYLEABLE_k9 = new int[]{2130903380, 2130904118, 2130904119, 2130904120, 2130904121};
    public static int[] STYLEABLE_l9 = new int[]{16842752, 16842970, 2130904053, 2130904056, 2130904343};
    public static int[] STYLEABLE_m9 = new int[]{16842964, 2130903129, 2130903130};
    public static int[] STYLEABLE_n9 = new int[]{16842948};
    /**
     * 16842960, the first id here, is also the first id of STYLEABLE_H6 and STYLEABLE_j9, so
     * offset 0 reaches it in all three. In STYLEABLE_Y2 it sits at offset 1, and in STYLEABLE_k2
     * at offset 1 as well.
     */
    public static int[] STYLEABLE_o9 = new int[]{16842960, 16842994, 16842995};
}
