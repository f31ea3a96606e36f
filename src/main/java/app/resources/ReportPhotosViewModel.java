/*
 * Holds a fixed table of named int values and int arrays, every field public static final, with no
 * methods and no instance state, so callers read them directly through the class name. The scalar
 * fields are small non-negative numbers grouped by a letter stem and an optional digit suffix, and
 * many of them share the same value. The array fields are ascending lists of large ints. Nothing
 * here ties a scalar to a particular array, so any pairing between them is made by the code that
 * reads them.
 */
package app.resources;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one, and an instance
 * carries nothing of its own. Each scalar field is set from an int literal and is therefore a
 * compile-time constant: the Java compiler copies its value into every class that uses it, so
 * after changing a value every user must be recompiled or it keeps the old number. The arrays are
 * not constant expressions; they are created when this class is initialized and are read at run
 * time.
 */
public final class ReportPhotosViewModel {
    /**
     * The unsuffixed letter constants indexA through indexZ count 0 to 25 in alphabetical order,
     * so for example indexZ equals indexA plus 25. Because many names share a value, two of them
     * cannot label cases in the same switch statement, since Java rejects duplicate case labels.
     */
    public static final int indexA = 0;
    /**
     * Suffix-1 values for stems A through J equal the stem's own value (indexA1 is 0, indexJ1 is
     * 9). From indexL1 on they restart in short runs from 0.
     */
    public static final int indexA1 = 0;
    /**
     * Suffix-2 values from A through Q are the stem value plus five: indexA is 0 and indexA2 is 5,
     * indexH is 7 and indexH2 is 12, indexQ is 16 and indexQ2 is 21.
     */
    public static final int indexA2 = 5;
    /**
     * Suffix-3 values for every stem from A to Z are the stem value plus nine, from indexA3 = 0 +
     * 9 = 9 up to indexZ3 = 25 + 9 = 34.
     */
    public static final int indexA3 = 9;
    public static final int indexB = 1;
    /**
     * Suffix-0 values don't follow the stem. They form short runs that restart at 0: indexB0,
     * indexC0 and indexD0 count 0, 1, 2, while indexF0 and indexG0 count 0, 1.
     */
    public static final int indexB0 = 0;
    public static final int indexB1 = 1;
    public static final int indexB2 = 6;
    public static final int indexB3 = 10;
    /**
     * Suffix-4 values also restart. indexB4 to indexD4 count 0 to 2, then indexF4 to indexL4 count
     * 0 to 6.
     */
    public static final int indexB4 = 0;
    public static final int indexC = 2;
    public static final int indexC0 = 1;
    public static final int indexC1 = 2;
    public static final int indexC2 = 7;
    public static final int indexC3 = 11;
    public static final int indexC4 = 1;
    public static final int indexD = 3;
    public static final int indexD0 = 2;
    public static final int indexD1 = 3;
    public static final int indexD2 = 8;
    public static final int indexD3 = 12;
    public static final int indexD4 = 2;
    /**
     * Not every stem has every suffix. E declares only suffixes 1, 2 and 3, while D declares 0
     * through 4, so code referring to a suffix must use a name that is declared here or it will
     * not compile.
     */
    public static final int indexE = 4;
    public static final int indexE1 = 4;
    public static final int indexE2 = 9;
    public static final int indexE3 = 13;
    public static final int indexF = 5;
    public static final int indexF0 = 0;
    public static final int indexF1 = 5;
    public static final int indexF2 = 10;
    public static final int indexF3 = 14;
    public static final int indexF4 = 0;
    public static final int indexG = 6;
    public static final int indexG0 = 1;
    public static final int indexG1 = 6;
    public static final int indexG2 = 11;
    public static final int indexG3 = 15;
    public static final int indexG4 = 1;
    public static final int indexH = 7;
    public static final int indexH1 = 7;
    public static final int indexH2 = 12;
    public static final int indexH3 = 16;
    public static final int indexH4 = 2;
    public static final int indexI = 8;
    public static final int indexI0 = 0;
    public static final int indexI1 = 8;
    public static final int indexI2 = 13;
    public static final int indexI3 = 17;
    public static final int indexI4 = 3;
    public static final int indexJ = 9;
    public static final int indexJ1 = 9;
    public static final int indexJ2 = 14;
    public static final int indexJ3 = 18;
    public static final int indexJ4 = 4;
    /**
     * K declares no suffix-1 constant. Its suffixes 2 and 3 still follow the stem-plus-five and
     * stem-plus-nine rules (15 and 19).
     */
    public static final int indexK = 10;
    public static final int indexK0 = 0;
    public static final int indexK2 = 15;
    public static final int indexK3 = 19;
    public static final int indexK4 = 5;
    public static final int indexL = 11;
    public static final int indexL0 = 1;
    public static final int indexL1 = 0;
    public static final int indexL2 = 16;
    public static final int indexL3 = 20;
    public static final int indexL4 = 6;
    /**
     * Between M and R the suffix-0 and suffix-1 values form runs of one to three that restart at
     * 0, for instance indexN0, indexO0 and indexP0 counting 0, 1, 2.
     */
    public static final int indexM = 12;
    public static final int indexM1 = 1;
    public static final int indexM2 = 17;
    public static final int indexM3 = 21;
    public static final int indexN = 13;
    public static final int indexN0 = 0;
    public static final int indexN2 = 18;
    public static final int indexN3 = 22;
    public static final int indexO = 14;
    public static final int indexO0 = 1;
    public static final int indexO1 = 0;
    public static final int indexO2 = 19;
    public static final int indexO3 = 23;
    public static final int indexP = 15;
    public static final int indexP0 = 2;
    public static final int indexP1 = 1;
    public static final int indexP2 = 20;
    public static final int indexP3 = 24;
    public static final int indexQ = 16;
    public static final int indexQ2 = 21;
    public static final int indexQ3 = 25;
    public static final int indexR = 17;
    public static final int indexR0 = 0;
    public static final int indexR1 = 0;
    public static final int indexR3 = 26;
    public static final int indexS = 18;
    public static final int indexS1 = 1;
    /**
     * From S on, suffix-2 values restart: indexS2 is 0, and each later stem adds one up to indexZ2
     * = 7. This makes them the stem value minus 18, so indexT2 = 19 - 18 = 1.
     */
    public static final int indexS2 = 0;
    public static final int indexS3 = 27;
    public static final int indexT = 19;
    /**
     * Suffix-0 values from T to Z are the stem value minus 19, running from indexT0 = 0 to indexZ0
     * = 25 - 19 = 6.
     */
    public static final int indexT0 = 0;
    public static final int indexT2 = 1;
    public static final int indexT3 = 28;
    public static final int indexU = 20;
    public static final int indexU0 = 1;
    public static final int indexU1 = 0;
    public static final int indexU2 = 2;
    public static final int indexU3 = 29;
    public static final int indexV = 21;
    public static final int indexV0 = 2;
    public static final int indexV1 = 1;
    public static final int indexV2 = 3;
    public static final int indexV3 = 30;
    public static final int indexW = 22;
    public static final int indexW0 = 3;
    public static final int indexW1 = 2;
    public static final int indexW2 = 4;
    public static final int indexW3 = 31;
    public static final int indexX = 23;
    public static final int indexX0 = 4;
    public static final int indexX2 = 5;
    public static final int indexX3 = 32;
    public static final int indexY = 24;
    public static final int indexY0 = 5;
    public static final int indexY1 = 0;
    public static final int indexY2 = 6;
    public static final int indexY3 = 33;
    public static final int indexZ = 25;
    public static final int indexZ0 = 6;
    public static final int indexZ1 = 1;
    public static final int indexZ2 = 7;
    public static final int indexZ3 = 34;
    /**
     * In the L-prefixed group, suffix 0 and suffix 4 carry on where the letter group stops.
     * indexLa0 = 26 is one past indexZ = 25, and indexLa4 = 35 is one past indexZ3 = 34. La has no
     * unsuffixed constant of its own.
     */
    public static final int indexLa0 = 26;
    public static final int indexLa1 = 7;
    public static final int indexLa2 = 2;
    public static final int indexLa4 = 35;
    /**
     * The unsuffixed L-stems form separate runs: indexLb to indexLi count 0 to 7, indexLk and
     * indexLl count 0 and 1, and indexLn to indexLy count 0 to 11. Their suffix-3 values count up
     * from indexLb3 = 0 to indexLl3 = 10.
     */
    public static final int indexLb = 0;
    public static final int indexLb0 = 27;
    /**
     * Suffix-1 values in this run climb by one from indexLa1 = 7 to indexLj1 = 16, then continue
     * at indexLk1 = 19.
     */
    public static final int indexLb1 = 8;
    public static final int indexLb3 = 0;
    public static final int indexLb4 = 36;
    public static final int indexLc = 1;
    public static final int indexLc0 = 28;
    public static final int indexLc1 = 9;
    public static final int indexLc2 = 0;
    public static final int indexLc3 = 1;
    public static final int indexLc4 = 37;
    public static final int indexLd = 2;
    public static final int indexLd0 = 29;
    public static final int indexLd1 = 10;
    public static final int indexLd3 = 2;
    public static final int indexLd4 = 38;
    public static final int indexLe = 3;
    public static final int indexLe0 = 30;
    public static final int indexLe1 = 11;
    public static final int indexLe2 = 0;
    public static final int indexLe3 = 3;
    public static final int indexLe4 = 39;
    public static final int indexLf = 4;
    public static final int indexLf0 = 31;
    public static final int indexLf1 = 12;
    public static final int indexLf3 = 4;
    public static final int indexLf4 = 40;
    public static final int indexLg = 5;
    public static final int indexLg0 = 32;
    public static final int indexLg1 = 13;
    public static final int indexLg2 = 0;
    public static final int indexLg3 = 5;
    public static final int indexLg4 = 41;
    public static final int indexLh = 6;
    public static final int indexLh0 = 33;
    public static final int indexLh1 = 14;
    public static final int indexLh2 = 1;
    public static final int indexLh3 = 6;
    public static final int indexLh4 = 42;
    public static final int indexLi = 7;
    public static final int indexLi0 = 34;
    public static final int indexLi1 = 15;
    public static final int indexLi3 = 7;
    public static final int indexLi4 = 43;
    public static final int indexLj0 = 35;
    public static final int indexLj1 = 16;
    public static final int indexLj2 = 0;
    public static final int indexLj3 = 8;
    public static final int indexLj4 = 44;
    public static final int indexLk = 0;
    public static final int indexLk0 = 36;
    public static final int indexLk1 = 19;
    public static final int indexLk3 = 9;
    public static final int indexLk4 = 45;
    public static final int indexLl = 1;
    public static final int indexLl0 = 37;
    public static final int indexLl1 = 20;
    public static final int indexLl2 = 0;
    public static final int indexLl3 = 10;
    public static final int indexLl4 = 46;
    /**
     * Lm has no unsuffixed or suffix-1 constant. Its suffix-0 value of 39 follows indexLl0 = 37,
     * and the count resumes at indexLn0 = 40.
     */
    public static final int indexLm0 = 39;
    public static final int indexLm2 = 1;
    public static final int indexLm3 = 12;
    public static final int indexLm4 = 47;
    /**
     * From Ln on, the suffix-1 and suffix-2 runs restart: indexLn1 to indexLu1 count 0 to 4, and
     * suffix 2 climbs from indexLn2 = 2 to indexLu2 = 9.
     */
    public static final int indexLn = 0;
    public static final int indexLn0 = 40;
    public static final int indexLn1 = 0;
    public static final int indexLn2 = 2;
    public static final int indexLn3 = 14;
    public static final int indexLn4 = 48;
    public static final int indexLo = 1;
    public static final int indexLo0 = 41;
    public static final int indexLo1 = 1;
    public static final int indexLo2 = 3;
    public static final int indexLo4 = 49;
    public static final int indexLp = 2;
    public static final int indexLp1 = 2;
    public static final int indexLp2 = 4;
    public static final int indexLp3 = 0;
    public static final int indexLp4 = 50;
    public static final int indexLq = 3;
    /**
     * After indexLo0 = 41, suffix 0 restarts: indexLq0 to indexLw0 count 0 to 6, then indexLy0 and
     * indexLz0 count 0 and 1.
     */
    public static final int indexLq0 = 0;
    public static final int indexLq2 = 5;
    public static final int indexLq4 = 51;
    public static final int indexLr = 4;
    public static final int indexLr0 = 1;
    public static final int indexLr1 = 1;
    public static final int indexLr2 = 6;
    public static final int indexLr3 = 0;
    public static final int indexLr4 = 52;
    public static final int indexLs = 5;
    public static final int indexLs0 = 2;
    public static final int indexLs1 = 2;
    public static final int indexLs2 = 7;
    public static final int indexLs3 = 1;
    /**
     * indexLs4 is 55 while indexLr4 is 52, so the suffix-4 run is not contiguous. A suffix-4 value
     * can't be worked out by adding an offset to a neighbour; read the named constant.
     */
    public static final int indexLs4 = 55;
    public static final int indexLt = 6;
    public static final int indexLt0 = 3;
    public static final int indexLt1 = 3;
    public static final int indexLt2 = 8;
    public static final int indexLt3 = 2;
    public static final int indexLt4 = 56;
    public static final int indexLu = 7;
    public static final int indexLu0 = 4;
    public static final int indexLu1 = 4;
    public static final int indexLu2 = 9;
    public static final int indexLu3 = 3;
    public static final int indexLu4 = 57;
    public static final int indexLv = 8;
    public static final int indexLv0 = 5;
    public static final int indexLv1 = 6;
    public static final int indexLv3 = 4;
    public static final int indexLv4 = 58;
    public static final int indexLw = 9;
    public static final int indexLw0 = 6;
    public static final int indexLw1 = 7;
    public static final int indexLw2 = 0;
    public static final int indexLw3 = 5;
    public static final int indexLw4 = 59;
    public static final int indexLx = 10;
    public static final int indexLx1 = 8;
    public static final int indexLx2 = 2;
    public static final int indexLx3 = 6;
    public static final int indexLx4 = 60;
    public static final int indexLy = 11;
    public static final int indexLy0 = 0;
    public static final int indexLy1 = 9;
    public static final int indexLy2 = 3;
    public static final int indexLy3 = 7;
    public static final int indexLy4 = 61;
    public static final int indexLz0 = 1;
    public static final int indexLz2 = 4;
    public static final int indexLz3 = 8;
    /**
     * indexLz4 = 62 is the largest value among all scalar constants. styleableAttrsQ3 has 63
     * entries, at positions 0 to 62, and it is the only array here long enough to contain every
     * scalar value as a position.
     */
    public static final int indexLz4 = 62;
    /**
     * Each array lists its values in ascending order, values near 16.8 million first and values
     * above 2.13 billion after them. All of them fit within a signed int's maximum of
     * 2,147,483,647. Array lengths range from one entry to 63; this one has eight.
     */
    public static final int[] styleableAttrsA = new int[]{16842964, 16843919, 16844096, 2130968934, 2130968954, 2130969168, 2130969169, 2130969417};
    public static final int[] styleableAttrsJ = new int[]{2130969165, 2130969166};
    public static final int[] styleableAttrsM = new int[]{16843840, 2130968650, 2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130968667, 2130968668, 2130968669, 2130969012, 2130969369, 2130969372};
    /**
     * At 42 entries this is the second-longest array. Its entries 2130969369 and 2130969372 also
     * appear in styleableAttrsM, styleableAttrsS0, styleableAttrsQ1b and styleableAttrsQ3, so
     * values are shared across arrays rather than owned by one.
     */
    public static final int[] styleableAttrsZ = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968728, 2130968729, 2130968732, 2130968733, 2130968735, 2130968736, 2130968737, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968750, 2130968751, 2130968752, 2130968754, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968945, 2130969024, 2130969036, 2130969040, 2130969338, 2130969369, 2130969372, 2130969378, 2130969497, 2130969506};
    public static final int[] styleableAttrsP0 = new int[]{2130968727, 2130968746, 2130968747, 2130968748, 2130969366, 2130969384, 2130969385};
    public static final int[] styleableAttrsX0 = new int[]{2130968766, 2130968769};
    public static final int[] styleableAttrsA0 = new int[]{2130968767, 2130969214, 2130969367};
    public static final int[] styleableAttrsE0 = new int[]{2130968659, 2130968660};
    /**
     * The single entry equals the first entry of styleableAttrsE0. Both arrays would need updating
     * if that shared value changed.
     */
    public static final int[] styleableAttrsH0 = new int[]{2130968659};
    public static final int[] styleableAttrsJ0 = new int[]{2130969081, 2130969172};
    public static final int[] styleableAttrsM0 = new int[]{16843017, 16843264, 2130969009};
    public static final int[] styleableAttrsQ0 = new int[]{16843296};
    public static final int[] styleableAttrsS0 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968650, 2130968651, 2130968839, 2130968934, 2130969035, 2130969037, 2130969038, 2130969039, 2130969041, 2130969042, 2130969338, 2130969369, 2130969372, 2130969419, 2130969420};
    public static final int[] styleableAttrsM1 = new int[]{2130968726, 2130969366, 2130969385};
    public static final int[] styleableAttrsQ1 = new int[]{16843277, 2130968896, 2130968897, 2130968898, 2130968899, 2130969267, 2130969324, 2130969600, 2130969601, 2130969602};
    public static final int[] styleableAttrsZ1 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969065, 2130969074, 2130969075, 2130969082, 2130969083, 2130969087};
    /**
     * styleableAttrsK1 and styleableAttrsN1 hold the same two values but are separate array
     * objects, so == between them is false and comparing their contents needs Arrays.equals.
     */
    public static final int[] styleableAttrsK1 = new int[]{2130968704, 2130969573};
    public static final int[] styleableAttrsN1 = new int[]{2130968704, 2130969573};
    /**
     * Holds exactly the pair 2130969369 and 2130969372, the same two values that end
     * styleableAttrsM.
     */
    public static final int[] styleableAttrsQ1b = new int[]{2130969369, 2130969372};
    /**
     * styleableAttrsT1 and styleableAttrsX1 differ only in their first entry; both share 16844159
     * and 2130969171 in the same positions.
     */
    public static final int[] styleableAttrsT1 = new int[]{16843958, 16844159, 2130969171};
    public static final int[] styleableAttrsX1 = new int[]{16842804, 16844159, 2130969171};
    /**
     * Several arrays hold a single entry: this one, plus styleableAttrsD2, styleableAttrsI2,
     * styleableAttrsO3, styleableAttrsQ0 and styleableAttrsH0. The value in styleableAttrsD2 also
     * appears in styleableAttrsA0.
     */
    public static final int[] styleableAttrsB2 = new int[]{2130969263};
    public static final int[] styleableAttrsD2 = new int[]{2130969214};
    public static final int[] styleableAttrsF2 = new int[]{2130969234, 2130969574};
    public static final int[] styleableAttrsI2 = new int[]{2130968666};
    public static final int[] styleableAttrsK2 = new int[]{2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844};
    /**
     * Has 22 entries; the first five are in the lower value range and the other seventeen in the
     * upper range.
     */
    public static final int[] styleableAttrsV2 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969015, 2130969016, 2130969092, 2130969093, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969522, 2130969523, 2130969524, 2130969528, 2130969553, 2130969554, 2130969555, 2130969557};
    public static final int[] styleableAttrsR2 = new int[]{16843039, 2130968610, 2130968626, 2130968647, 2130968650, 2130968651, 2130968934, 2130969220};
    public static final int[] styleableAttrsA3 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968999, 2130969007, 2130969467, 2130969501};
    public static final int[] styleableAttrsO3 = new int[]{2130969499};
    /**
     * The longest array, with 63 entries. Only its first three values fall in the lower range, and
     * it too contains the shared pair 2130969369 and 2130969372.
     */
    public static final int[] styleableAttrsQ3 = new int[]{16842766, 16842906, 16843088, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968955, 2130969019, 2130969020, 2130969021, 2130969022, 2130969027, 2130969028, 2130969029, 2130969030, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969302, 2130969303, 2130969304, 2130969311, 2130969312, 2130969313, 2130969369, 2130969372, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969427, 2130969428, 2130969429};
    public static final int[] styleableAttrsA4 = new int[]{16842804, 2130968943, 2130968944};
    /**
     * Seven entries. The first, 16842804, is also the first entry of styleableAttrsZ,
     * styleableAttrsX1 and styleableAttrsA4.
     */
    public static final int[] styleableAttrsE4 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968650};
}
