/*
 * Builds, in one constructor, the whole table of sprite frames and named frame sequences that the
 * AtlasData base type holds in its inherited groups and tracks fields. Twelve named FrameGroup
 * objects each wrap an array of SpriteFrame objects, and each SpriteFrame is created from nine
 * integer literals. A list of AnimationTrack objects then pairs a name with an ordered int array.
 * The track arrays name no group, so the link between a track and its frames rests only on the
 * integer values and on where entries sit in the group arrays. Nothing is read from files or
 * computed: every number is a literal fixed in the source.
 */
package ru.cylaren;

import ru.cylaren.GameEngine.AnimationTrack;
import ru.cylaren.GameEngine.AtlasData;
import ru.cylaren.GameEngine.FrameGroup;
import ru.cylaren.GameEngine.SpriteFrame;

/**
 * Being final, the class cannot be subclassed, so no other type can add to or change the data set
 * up here. It declares no fields of its own and only fills the inherited groups and tracks. Each
 * new instance builds fresh arrays and fresh FrameGroup, SpriteFrame and AnimationTrack objects,
 * so creating several instances repeats all of that allocation.
 */
public final class GameResources extends AtlasData
{
    /**
     * Takes no arguments and works in two steps: it assigns groups first, then tracks, replacing
     * whatever the base type's construction left in those fields. Neither step reads the other, so
     * swapping their order would not change what is stored. No value is checked on the way in. A
     * frame with a zero or negative size argument, or a track value that matches no entry, is
     * stored exactly as written. The constructor's work grows with every entry added to either
     * list.
     */
    public GameResources()
    {
        // Each FrameGroup gets a string name and an array of SpriteFrame objects, kept in listing
        // order. The trailing index comments count from zero inside each group and restart for the
        // next one: atlas_lo0 ends at 117 and atlas_lo1 begins again at 0. Every SpriteFrame call
        // passes nine int literals in the same positional order. Some calls pass a negative third
        // value, such as atlas_lo1 entry 14 with -168, and these go in unchanged. A track value is
        // a plain literal, so inserting or removing an entry here shifts the position of every
        // later entry without changing any track value.
        this.groups = new FrameGroup[] 
        { 
            // atlas group [atlas_lo0]
            new FrameGroup("atlas_lo0",
                new SpriteFrame[]
                { 
                    new SpriteFrame(612,1,195,214,0,0,195,214,0), // ind: 0
                    new SpriteFrame(339,1,271,158,2,1,273,160,0), // ind: 1
                    new SpriteFrame(1,1,336,154,0,1,336,155,0), // ind: 2
                    new SpriteFrame(1,157,252,83,0,0,252,84,0), // ind: 3
                    new SpriteFrame(255,161,84,126,0,0,84,126,1), // ind: 4
                    new SpriteFrame(809,1,168,280,0,0,168,280,0), // ind: 5
                    new SpriteFrame(341,161,269,131,2,4,272,140,0), // ind: 6
                    new SpriteFrame(802,283,158,77,1,1,162,81,0), // ind: 7
                    new SpriteFrame(1,242,153,117,4,3,162,120,0), // ind: 8
                    new SpriteFrame(612,217,188,107,0,0,189,124,0), // ind: 9
                    new SpriteFrame(144,450,350,402,0,1,350,403,0), // ind: 10
                    new SpriteFrame(1,854,112,168,0,0,112,168,1), // ind: 11
                    new SpriteFrame(762,475,254,146,1,0,280,146,0), // ind: 12
                    new SpriteFrame(778,362,226,111,0,23,226,141,0), // ind: 13
                    new SpriteFrame(156,294,448,154,0,0,448,155,0), // ind: 14
                    new SpriteFrame(762,623,210,106,0,0,210,106,1), // ind: 15
                    new SpriteFrame(414,854,71,84,0,0,81,91,0), // ind: 16
                    new SpriteFrame(1,480,123,186,2,0,125,186,0), // ind: 17
                    new SpriteFrame(115,854,297,160,0,0,297,160,0), // ind: 18
                    new SpriteFrame(1,361,141,117,0,2,142,119,0), // ind: 19
                    new SpriteFrame(606,326,170,132,2,0,172,137,0), // ind: 20
                    new SpriteFrame(496,710,161,289,2,1,163,291,0), // ind: 21
                    new SpriteFrame(496,460,264,248,1,0,271,260,0), // ind: 22
                    new SpriteFrame(659,731,168,134,4,0,176,149,0), // ind: 23
                    new SpriteFrame(214,242,38,35,55,65,150,150,0), // ind: 24
                    new SpriteFrame(156,242,56,46,46,56,150,150,0), // ind: 25
                    new SpriteFrame(811,867,136,121,5,15,150,150,0), // ind: 26
                    new SpriteFrame(659,867,150,135,0,15,150,150,0), // ind: 27
                    new SpriteFrame(829,731,120,114,14,29,150,150,0), // ind: 28
                    new SpriteFrame(1,668,139,118,8,32,150,150,0), // ind: 29
                    new SpriteFrame(951,731,69,159,0,0,69,160,0), // ind: 30
                    new SpriteFrame(1,788,93,54,0,0,0,0,0), // ind: 31
                    new SpriteFrame(94,788,-93,54,0,0,0,0,0), // ind: 32
                    new SpriteFrame(414,940,77,59,8,7,88,74,0), // ind: 33
                    new SpriteFrame(979,1,35,49,29,16,88,74,0), // ind: 34
                    new SpriteFrame(949,892,65,59,0,0,66,60,0), // ind: 35
                    new SpriteFrame(949,953,70,61,0,9,70,70,0), // ind: 36
                    new SpriteFrame(974,623,48,27,0,0,50,27,0), // ind: 37
                    new SpriteFrame(811,990,81,32,1,0,83,33,0), // ind: 38
                    new SpriteFrame(979,52,43,74,89,83,228,228,0), // ind: 39
                    new SpriteFrame(979,128,40,68,91,83,228,228,0), // ind: 40
                    new SpriteFrame(96,788,38,60,92,83,228,228,0), // ind: 41
                    new SpriteFrame(979,198,39,54,90,83,228,228,0), // ind: 42
                    new SpriteFrame(979,254,37,47,90,83,228,228,0), // ind: 43
                    new SpriteFrame(974,652,37,44,89,84,228,228,0), // ind: 44
                    new SpriteFrame(126,480,8,92,0,0,57,92,0), // ind: 45
                    new SpriteFrame(885,847,53,18,4,6,57,92,0), // ind: 46
                    new SpriteFrame(894,990,53,20,4,4,57,92,0), // ind: 47
                    new SpriteFrame(829,847,54,18,3,6,57,92,0), // ind: 48
                    new SpriteFrame(659,710,78,19,32,90,140,140,0), // ind: 49
                    new SpriteFrame(1016,1,7,12,14,11,35,35,0), // ind: 50
                    new SpriteFrame(962,303,19,23,8,5,35,35,0), // ind: 51
                    new SpriteFrame(974,698,25,30,5,2,35,35,0), // ind: 52
                    new SpriteFrame(414,1001,20,22,7,6,35,35,0), // ind: 53
                    new SpriteFrame(1001,698,21,26,7,4,35,35,0), // ind: 54
                    new SpriteFrame(962,283,13,15,11,9,35,35,0), // ind: 55
                    new SpriteFrame(778,326,21,28,7,3,35,35,0), // ind: 56
                    new SpriteFrame(962,328,34,32,0,2,35,35,0), // ind: 57
                    new SpriteFrame(998,328,24,28,13,11,50,50,0), // ind: 58
                    new SpriteFrame(668,1004,38,18,5,16,50,50,0), // ind: 59
                    new SpriteFrame(983,303,38,23,6,14,50,50,0), // ind: 60
                    new SpriteFrame(634,1004,32,19,10,15,50,50,0), // ind: 61
                    new SpriteFrame(436,1001,31,22,9,14,50,50,0), // ind: 62
                    new SpriteFrame(469,1001,31,22,9,15,50,50,0), // ind: 63
                    new SpriteFrame(502,1001,31,22,10,15,50,50,0), // ind: 64
                    new SpriteFrame(535,1001,31,22,9,15,50,50,0), // ind: 65
                    new SpriteFrame(568,1001,31,22,9,15,50,50,0), // ind: 66
                    new SpriteFrame(601,1001,31,22,9,15,50,50,0), // ind: 67
                    new SpriteFrame(949,953,70,61,0,0,0,0,0), // ind: 68
                    new SpriteFrame(949,892,65,59,0,0,0,0,0), // ind: 69
                    new SpriteFrame(708,1004,22,13,26,39,70,70,0), // ind: 70
                    new SpriteFrame(739,710,15,19,29,41,70,70,0), // ind: 71
                    new SpriteFrame(1006,358,17,48,28,12,70,70,0), // ind: 72
                    new SpriteFrame(126,574,16,41,28,28,70,70,0), // ind: 73
                    new SpriteFrame(214,279,34,13,19,38,70,70,0), // ind: 74
                    new SpriteFrame(1006,448,17,24,25,13,70,70,0), // ind: 75
                    new SpriteFrame(1013,652,10,33,30,28,70,70,0), // ind: 76
                    new SpriteFrame(1006,408,17,38,28,22,70,70,0), // ind: 77
                    new SpriteFrame(126,617,16,34,28,26,70,70,0), // ind: 78
                    new SpriteFrame(144,397,9,16,17,13,42,42,0), // ind: 79
                    new SpriteFrame(917,1012,9,11,18,22,42,42,0), // ind: 80
                    new SpriteFrame(945,1016,11,7,16,19,42,42,0), // ind: 81
                    new SpriteFrame(958,1016,9,7,17,22,42,42,0), // ind: 82
                    new SpriteFrame(144,361,10,16,17,13,42,42,0), // ind: 83
                    new SpriteFrame(144,433,9,13,17,16,42,42,0), // ind: 84
                    new SpriteFrame(732,1004,18,19,12,13,42,42,0), // ind: 85
                    new SpriteFrame(144,415,9,16,17,13,42,42,0), // ind: 86
                    new SpriteFrame(778,356,14,4,15,27,42,42,0), // ind: 87
                    new SpriteFrame(1013,687,10,7,16,12,42,42,0), // ind: 88
                    new SpriteFrame(126,653,16,13,13,16,42,42,0), // ind: 89
                    new SpriteFrame(144,379,10,16,16,13,42,42,0), // ind: 90
                    new SpriteFrame(762,460,14,13,15,16,42,42,0), // ind: 91
                    new SpriteFrame(136,788,6,20,18,13,42,42,0), // ind: 92
                    new SpriteFrame(928,1016,15,7,14,17,42,42,0), // ind: 93
                    new SpriteFrame(791,1004,18,18,12,11,42,42,0), // ind: 94
                    new SpriteFrame(752,1004,18,19,12,10,42,42,0), // ind: 95
                    new SpriteFrame(772,1004,17,19,13,11,42,42,0), // ind: 96
                    new SpriteFrame(940,847,9,17,17,16,42,42,0), // ind: 97
                    new SpriteFrame(894,1012,21,11,10,13,42,42,0), // ind: 98
                    new SpriteFrame(756,710,4,17,16,9,35,35,0), // ind: 99
                    new SpriteFrame(1,844,9,8,13,9,35,35,0), // ind: 100
                    new SpriteFrame(23,844,4,8,16,9,35,35,0), // ind: 101
                    new SpriteFrame(136,827,6,6,15,23,35,35,0), // ind: 102
                    new SpriteFrame(996,1016,10,4,12,18,35,35,0), // ind: 103
                    new SpriteFrame(794,356,5,4,15,22,35,35,0), // ind: 104
                    new SpriteFrame(1018,254,5,11,16,13,35,35,0), // ind: 105
                    new SpriteFrame(136,810,6,15,14,13,35,35,0), // ind: 106
                    new SpriteFrame(12,844,9,8,13,15,35,35,0), // ind: 107
                    new SpriteFrame(969,1016,10,6,13,9,35,35,0), // ind: 108
                    new SpriteFrame(708,1019,15,4,11,25,35,35,0), // ind: 109
                    new SpriteFrame(1016,911,7,6,13,9,35,35,0), // ind: 110
                    new SpriteFrame(1016,34,5,16,15,10,35,35,0), // ind: 111
                    new SpriteFrame(136,835,4,17,15,9,35,35,0), // ind: 112
                    new SpriteFrame(606,294,4,21,16,8,35,35,0), // ind: 113
                    new SpriteFrame(981,1016,13,5,11,16,35,35,0), // ind: 114
                    new SpriteFrame(1016,15,7,17,15,9,35,35,0), // ind: 115
                    new SpriteFrame(1016,892,7,17,14,9,35,35,0), // ind: 116
                    new SpriteFrame(1018,267,4,17,16,9,35,35,0), // ind: 117
                }
            ),
            // atlas group [atlas_lo1]
            new FrameGroup("atlas_lo1",
                new SpriteFrame[]
                { 
                    new SpriteFrame(1,1,338,373,6,3,350,379,0), // ind: 0
                    new SpriteFrame(274,630,272,236,3,21,280,267,0), // ind: 1
                    new SpriteFrame(1,630,271,244,3,13,280,267,0), // ind: 2
                    new SpriteFrame(1,376,272,252,3,5,280,267,0), // ind: 3
                    new SpriteFrame(275,376,274,222,3,35,280,267,0), // ind: 4
                    new SpriteFrame(341,1,268,211,3,46,280,267,0), // ind: 5
                    new SpriteFrame(611,1,266,206,3,51,280,267,0), // ind: 6
                    new SpriteFrame(1,876,96,85,25,33,150,150,0), // ind: 7
                    new SpriteFrame(879,1,131,110,6,29,150,150,0), // ind: 8
                    new SpriteFrame(879,113,110,100,24,40,150,150,0), // ind: 9
                    new SpriteFrame(611,209,168,280,0,0,168,280,1), // ind: 10
                    new SpriteFrame(781,215,168,280,0,0,168,280,1), // ind: 11
                    new SpriteFrame(551,491,168,280,0,0,168,280,1), // ind: 12
                    new SpriteFrame(721,497,168,280,0,0,168,280,1), // ind: 13
                    new SpriteFrame(779,209,-168,280,0,0,168,280,1), // ind: 14
                    new SpriteFrame(949,215,-168,280,0,0,168,280,1), // ind: 15
                    new SpriteFrame(719,491,-168,280,0,0,168,280,1), // ind: 16
                    new SpriteFrame(889,497,-168,280,0,0,168,280,1), // ind: 17
                    new SpriteFrame(338,868,188,85,0,0,188,85,0), // ind: 18
                    new SpriteFrame(341,214,237,158,0,0,237,158,0), // ind: 19
                    new SpriteFrame(548,779,78,242,0,0,78,242,0), // ind: 20
                    new SpriteFrame(862,779,152,241,0,0,152,241,0), // ind: 21
                    new SpriteFrame(891,497,97,167,0,0,97,167,0), // ind: 22
                    new SpriteFrame(628,779,232,241,0,0,232,241,1), // ind: 23
                    new SpriteFrame(99,876,237,142,0,0,237,142,1), // ind: 24
                    new SpriteFrame(891,666,125,109,0,0,0,0,0), // ind: 25
                    new SpriteFrame(436,955,103,62,0,0,104,62,0), // ind: 26
                    new SpriteFrame(1,963,63,60,1,0,64,62,0), // ind: 27
                    new SpriteFrame(338,955,96,67,2,4,100,71,0), // ind: 28
                    new SpriteFrame(951,215,63,51,0,2,64,53,0), // ind: 29
                    new SpriteFrame(951,268,64,81,82,83,228,228,0), // ind: 30
                    new SpriteFrame(951,351,63,119,47,24,158,158,0), // ind: 31
                    new SpriteFrame(551,374,58,86,37,25,140,140,0), // ind: 32
                    new SpriteFrame(580,214,29,39,177,110,237,158,0), // ind: 33
                    new SpriteFrame(580,255,28,51,39,98,237,158,0), // ind: 34
                    new SpriteFrame(551,462,35,24,6,13,50,50,0), // ind: 35
                    new SpriteFrame(528,868,18,21,17,15,50,50,0), // ind: 36
                    new SpriteFrame(990,540,27,35,11,7,50,50,0), // ind: 37
                    new SpriteFrame(580,308,29,34,10,8,50,50,0), // ind: 38
                    new SpriteFrame(991,148,29,34,10,8,50,50,0), // ind: 39
                    new SpriteFrame(990,503,28,35,11,7,50,50,0), // ind: 40
                    new SpriteFrame(580,344,27,28,15,11,50,50,0), // ind: 41
                    new SpriteFrame(66,963,31,33,9,9,50,50,0), // ind: 42
                    new SpriteFrame(991,113,31,33,9,11,50,50,0), // ind: 43
                    new SpriteFrame(990,472,33,29,9,11,50,50,0), // ind: 44
                    new SpriteFrame(303,600,38,21,8,15,50,50,0), // ind: 45
                    new SpriteFrame(275,600,26,28,0,2,27,32,0), // ind: 46
                    new SpriteFrame(990,577,27,33,12,7,50,50,0), // ind: 47
                    new SpriteFrame(990,612,24,41,32,26,90,90,0), // ind: 48
                    new SpriteFrame(66,998,30,21,10,16,50,50,0), // ind: 49
                    new SpriteFrame(951,472,22,23,0,0,0,0,0), // ind: 50
                    new SpriteFrame(588,462,15,27,27,12,70,70,0), // ind: 51
                    new SpriteFrame(528,891,18,48,26,13,70,70,0), // ind: 52
                    new SpriteFrame(528,600,21,28,24,32,70,70,0), // ind: 53
                    new SpriteFrame(470,600,27,28,22,31,70,70,0), // ind: 54
                    new SpriteFrame(343,600,31,28,20,32,70,70,0), // ind: 55
                    new SpriteFrame(440,600,28,28,21,32,70,70,0), // ind: 56
                    new SpriteFrame(499,600,27,28,22,32,70,70,0), // ind: 57
                    new SpriteFrame(376,600,30,28,20,32,70,70,0), // ind: 58
                    new SpriteFrame(408,600,30,28,22,33,70,70,0), // ind: 59
                    new SpriteFrame(991,184,32,29,20,32,70,70,0), // ind: 60
                    new SpriteFrame(975,472,13,22,14,11,42,42,0), // ind: 61
                    new SpriteFrame(1012,49,11,20,15,13,42,42,0), // ind: 62
                    new SpriteFrame(1012,71,11,20,16,13,42,42,0), // ind: 63
                    new SpriteFrame(1012,93,11,17,16,12,42,42,0), // ind: 64
                    new SpriteFrame(528,941,13,12,15,11,42,42,0), // ind: 65
                    new SpriteFrame(1012,1,11,22,15,11,42,42,0), // ind: 66
                    new SpriteFrame(1012,25,11,22,17,11,42,42,0), // ind: 67
                    new SpriteFrame(1009,655,11,9,13,9,35,35,0), // ind: 68
                    new SpriteFrame(990,655,17,9,9,9,35,35,0), // ind: 69
                }
            ),
            // atlas group [atlas_lo2]
            new FrameGroup("atlas_lo2",
                new SpriteFrame[]
                { 
                    new SpriteFrame(1,1,168,280,0,0,168,280,1), // ind: 0
                    new SpriteFrame(1,283,168,280,0,0,168,280,1), // ind: 1
                    new SpriteFrame(1,565,168,280,0,0,168,280,1), // ind: 2
                    new SpriteFrame(171,1,168,280,0,0,168,280,1), // ind: 3
                    new SpriteFrame(171,283,168,280,0,0,168,280,1), // ind: 4
                    new SpriteFrame(171,565,168,280,0,0,168,280,1), // ind: 5
                    new SpriteFrame(169,1,-168,280,0,0,168,280,1), // ind: 6
                    new SpriteFrame(169,283,-168,280,0,0,168,280,1), // ind: 7
                    new SpriteFrame(169,565,-168,280,0,0,168,280,1), // ind: 8
                    new SpriteFrame(339,1,-168,280,0,0,168,280,1), // ind: 9
                    new SpriteFrame(339,283,-168,280,0,0,168,280,1), // ind: 10
                    new SpriteFrame(339,565,-168,280,0,0,168,280,1), // ind: 11
                    new SpriteFrame(857,1,83,112,0,0,83,112,0), // ind: 12
                    new SpriteFrame(377,1,239,316,0,0,239,316,1), // ind: 13
                    new SpriteFrame(1,847,135,167,0,0,135,167,1), // ind: 14
                    new SpriteFrame(138,847,237,163,0,0,237,163,0), // ind: 15
                    new SpriteFrame(618,1,237,66,0,0,237,66,1), // ind: 16
                    new SpriteFrame(618,69,213,279,0,9,213,288,0), // ind: 17
                    new SpriteFrame(555,567,206,286,0,0,216,286,0), // ind: 18
                    new SpriteFrame(377,319,213,246,0,1,213,247,0), // ind: 19
                    new SpriteFrame(763,350,200,271,0,1,200,272,0), // ind: 20
                    new SpriteFrame(341,567,212,273,0,3,212,276,0), // ind: 21
                    new SpriteFrame(377,842,82,133,0,0,82,133,0), // ind: 22
                    new SpriteFrame(461,855,555,105,0,0,0,0,0), // ind: 23
                    new SpriteFrame(461,962,546,48,0,0,0,0,0), // ind: 24
                    new SpriteFrame(763,623,200,201,0,0,0,0,0), // ind: 25
                    new SpriteFrame(1016,855,-555,105,0,0,0,0,0), // ind: 26
                    new SpriteFrame(1007,962,-546,48,0,0,0,0,0), // ind: 27
                    new SpriteFrame(963,623,-200,201,0,0,0,0,0), // ind: 28
                    new SpriteFrame(833,115,171,144,5,0,176,147,0), // ind: 29
                    new SpriteFrame(592,350,156,115,15,16,176,147,0), // ind: 30
                    new SpriteFrame(833,261,92,71,0,0,0,0,0), // ind: 31
                    new SpriteFrame(592,467,128,80,6,18,140,106,0), // ind: 32
                    new SpriteFrame(927,261,96,81,24,27,140,140,0), // ind: 33
                    new SpriteFrame(942,1,77,80,63,65,210,210,0), // ind: 34
                    new SpriteFrame(965,344,43,60,4,4,52,76,0), // ind: 35
                    new SpriteFrame(377,977,48,46,1,0,49,48,0), // ind: 36
                    new SpriteFrame(965,473,58,60,11,12,83,83,0), // ind: 37
                    new SpriteFrame(965,799,49,53,20,12,83,83,0), // ind: 38
                    new SpriteFrame(965,739,52,58,18,11,83,83,0), // ind: 39
                    new SpriteFrame(965,406,58,65,15,8,83,83,0), // ind: 40
                    new SpriteFrame(965,535,58,57,10,12,83,83,0), // ind: 41
                    new SpriteFrame(965,594,55,66,14,6,83,83,0), // ind: 42
                    new SpriteFrame(722,467,38,68,23,6,83,83,0), // ind: 43
                    new SpriteFrame(965,662,54,75,13,4,83,83,0), // ind: 44
                    new SpriteFrame(833,69,19,35,15,7,50,50,0), // ind: 45
                    new SpriteFrame(592,467,128,80,0,0,0,0,0), // ind: 46
                    new SpriteFrame(927,261,96,81,0,0,0,0,0), // ind: 47
                    new SpriteFrame(341,1,34,42,22,19,70,70,0), // ind: 48
                    new SpriteFrame(427,977,26,42,27,19,70,70,0), // ind: 49
                    new SpriteFrame(341,45,27,36,28,21,70,70,0), // ind: 50
                    new SpriteFrame(341,121,22,36,30,21,70,70,0), // ind: 51
                    new SpriteFrame(341,83,27,36,24,21,70,70,0), // ind: 52
                    new SpriteFrame(903,826,29,27,21,12,70,70,0), // ind: 53
                    new SpriteFrame(341,309,34,47,20,13,70,70,0), // ind: 54
                    new SpriteFrame(1006,196,15,26,30,41,70,70,0), // ind: 55
                    new SpriteFrame(1006,224,14,33,28,28,70,70,0), // ind: 56
                    new SpriteFrame(871,826,30,27,21,27,70,70,0), // ind: 57
                    new SpriteFrame(341,159,34,48,19,13,70,70,0), // ind: 58
                    new SpriteFrame(341,209,34,48,19,13,70,70,0), // ind: 59
                    new SpriteFrame(1006,158,15,36,26,29,70,70,0), // ind: 60
                    new SpriteFrame(1009,962,14,41,30,19,70,70,0), // ind: 61
                    new SpriteFrame(592,319,24,29,25,31,70,70,0), // ind: 62
                    new SpriteFrame(341,505,32,60,20,0,70,70,0), // ind: 63
                    new SpriteFrame(1006,122,17,34,28,26,70,70,0), // ind: 64
                    new SpriteFrame(341,259,34,48,19,12,70,70,0), // ind: 65
                    new SpriteFrame(1006,83,17,37,29,23,70,70,0), // ind: 66
                    new SpriteFrame(341,358,34,47,18,12,70,70,0), // ind: 67
                    new SpriteFrame(341,407,34,47,19,13,70,70,0), // ind: 68
                    new SpriteFrame(341,456,34,47,18,13,70,70,0), // ind: 69
                    new SpriteFrame(763,826,37,27,18,32,70,70,0), // ind: 70
                    new SpriteFrame(934,826,25,27,23,33,70,70,0), // ind: 71
                    new SpriteFrame(980,83,23,28,24,32,70,70,0), // ind: 72
                    new SpriteFrame(838,826,31,27,20,34,70,70,0), // ind: 73
                    new SpriteFrame(802,826,34,27,19,33,70,70,0), // ind: 74
                    new SpriteFrame(942,83,36,29,19,32,70,70,0), // ind: 75
                    new SpriteFrame(722,537,27,28,21,33,70,70,0), // ind: 76
                    new SpriteFrame(1010,344,13,38,29,22,70,70,0), // ind: 77
                    new SpriteFrame(478,842,12,10,15,13,42,42,0), // ind: 78
                    new SpriteFrame(750,454,8,10,17,13,42,42,0), // ind: 79
                    new SpriteFrame(751,537,8,17,18,16,42,42,0), // ind: 80
                    new SpriteFrame(880,334,14,14,14,14,42,42,0), // ind: 81
                    new SpriteFrame(461,842,15,10,13,16,42,42,0), // ind: 82
                    new SpriteFrame(592,549,28,16,3,13,42,42,0), // ind: 83
                    new SpriteFrame(709,549,11,16,16,13,42,42,0), // ind: 84
                    new SpriteFrame(1009,1005,14,16,14,13,42,42,0), // ind: 85
                    new SpriteFrame(750,350,11,20,16,13,42,42,0), // ind: 86
                    new SpriteFrame(750,372,11,20,16,12,42,42,0), // ind: 87
                    new SpriteFrame(750,394,11,20,16,13,42,42,0), // ind: 88
                    new SpriteFrame(896,334,25,13,9,16,42,42,0), // ind: 89
                    new SpriteFrame(1010,384,13,20,15,10,42,42,0), // ind: 90
                    new SpriteFrame(622,549,28,16,7,13,42,42,0), // ind: 91
                    new SpriteFrame(652,549,27,16,8,13,42,42,0), // ind: 92
                    new SpriteFrame(681,549,26,16,9,13,42,42,0), // ind: 93
                    new SpriteFrame(859,334,19,14,12,16,42,42,0), // ind: 94
                    new SpriteFrame(833,334,24,14,9,16,42,42,0), // ind: 95
                    new SpriteFrame(750,416,11,17,16,12,42,42,0), // ind: 96
                    new SpriteFrame(750,435,11,17,16,12,42,42,0), // ind: 97
                    new SpriteFrame(365,121,10,20,12,9,35,35,0), // ind: 98
                    new SpriteFrame(534,842,10,10,13,14,35,35,0), // ind: 99
                    new SpriteFrame(138,1012,8,10,13,14,35,35,0), // ind: 100
                    new SpriteFrame(492,842,9,11,14,13,35,35,0), // ind: 101
                    new SpriteFrame(365,143,10,12,12,14,35,35,0), // ind: 102
                    new SpriteFrame(519,842,13,10,11,14,35,35,0), // ind: 103
                    new SpriteFrame(503,842,14,10,10,14,35,35,0), // ind: 104
                }
            ),
            // atlas group [atlas_lo3]
            new FrameGroup("atlas_lo3",
                new SpriteFrame[]
                { 
                    new SpriteFrame(1,1,548,312,0,0,0,0,0), // ind: 0
                    new SpriteFrame(551,1,200,201,0,0,0,0,0), // ind: 1
                    new SpriteFrame(753,1,200,201,0,0,0,0,0), // ind: 2
                    new SpriteFrame(551,204,200,201,0,0,0,0,0), // ind: 3
                    new SpriteFrame(1,721,200,200,0,0,0,0,0), // ind: 4
                    new SpriteFrame(753,204,200,201,0,0,0,0,0), // ind: 5
                    new SpriteFrame(1,315,200,201,0,0,0,0,0), // ind: 6
                    new SpriteFrame(203,315,200,201,0,0,0,0,0), // ind: 7
                    new SpriteFrame(203,518,200,200,0,0,0,0,0), // ind: 8
                    new SpriteFrame(1,518,200,201,0,0,0,0,0), // ind: 9
                    new SpriteFrame(449,798,200,201,0,0,0,0,0), // ind: 10
                    new SpriteFrame(635,605,206,191,0,0,0,0,0), // ind: 11
                    new SpriteFrame(635,407,212,196,0,0,0,0,0), // ind: 12
                    new SpriteFrame(405,407,228,210,0,0,0,0,0), // ind: 13
                    new SpriteFrame(203,720,244,231,0,0,0,0,0), // ind: 14
                    new SpriteFrame(549,1,-548,312,0,0,0,0,0), // ind: 15
                    new SpriteFrame(751,1,-200,201,0,0,0,0,0), // ind: 16
                    new SpriteFrame(953,1,-200,201,0,0,0,0,0), // ind: 17
                    new SpriteFrame(751,204,-200,201,0,0,0,0,0), // ind: 18
                    new SpriteFrame(201,721,-200,200,0,0,0,0,0), // ind: 19
                    new SpriteFrame(953,204,-200,201,0,0,0,0,0), // ind: 20
                    new SpriteFrame(201,315,-200,201,0,0,0,0,0), // ind: 21
                    new SpriteFrame(403,315,-200,201,0,0,0,0,0), // ind: 22
                    new SpriteFrame(403,518,-200,200,0,0,0,0,0), // ind: 23
                    new SpriteFrame(201,518,-200,201,0,0,0,0,0), // ind: 24
                    new SpriteFrame(649,798,-200,201,0,0,0,0,0), // ind: 25
                    new SpriteFrame(841,605,-206,191,0,0,0,0,0), // ind: 26
                    new SpriteFrame(847,407,-212,196,0,0,0,0,0), // ind: 27
                    new SpriteFrame(633,407,-228,210,0,0,0,0,0), // ind: 28
                    new SpriteFrame(447,720,-244,231,0,0,0,0,0), // ind: 29
                    new SpriteFrame(849,407,171,144,5,0,176,147,0), // ind: 30
                    new SpriteFrame(849,553,155,115,15,16,176,147,0), // ind: 31
                    new SpriteFrame(807,902,154,116,16,14,176,147,0), // ind: 32
                    new SpriteFrame(843,670,155,114,16,16,176,147,0), // ind: 33
                    new SpriteFrame(843,786,155,114,15,16,176,147,0), // ind: 34
                    new SpriteFrame(449,619,154,116,16,15,176,147,0), // ind: 35
                    new SpriteFrame(651,902,154,117,16,15,176,147,0), // ind: 36
                    new SpriteFrame(1,923,167,99,1,37,168,168,0), // ind: 37
                    new SpriteFrame(405,315,94,89,24,28,140,140,0), // ind: 38
                    new SpriteFrame(651,798,119,98,10,19,140,140,0), // ind: 39
                    new SpriteFrame(170,953,86,70,0,1,86,72,0), // ind: 40
                    new SpriteFrame(258,953,166,69,8,0,174,76,0), // ind: 41
                    new SpriteFrame(449,737,92,59,35,46,158,158,0), // ind: 42
                    new SpriteFrame(955,1,63,119,48,24,158,158,0), // ind: 43
                    new SpriteFrame(772,798,69,87,39,25,140,140,0), // ind: 44
                    new SpriteFrame(955,122,62,82,39,29,140,140,0), // ind: 45
                    new SpriteFrame(955,206,64,89,37,26,140,140,0), // ind: 46
                    new SpriteFrame(543,737,65,56,3,3,71,62,0), // ind: 47
                    new SpriteFrame(963,902,60,64,6,2,69,73,0), // ind: 48
                    new SpriteFrame(955,297,66,89,5,4,75,97,0), // ind: 49
                    new SpriteFrame(501,315,48,63,16,10,83,83,0), // ind: 50
                    new SpriteFrame(405,619,40,61,22,12,83,83,0), // ind: 51
                    new SpriteFrame(963,968,49,49,29,25,105,105,0), // ind: 52
                    new SpriteFrame(405,682,37,35,6,7,50,50,0), // ind: 53
                    new SpriteFrame(605,668,28,44,21,16,70,70,0), // ind: 54
                    new SpriteFrame(610,714,23,47,26,13,70,70,0), // ind: 55
                    new SpriteFrame(605,619,28,47,21,13,70,70,0), // ind: 56
                    new SpriteFrame(501,380,36,25,18,13,70,70,0), // ind: 57
                    new SpriteFrame(1000,716,23,42,27,19,70,70,0), // ind: 58
                    new SpriteFrame(1000,760,23,42,27,28,70,70,0), // ind: 59
                    new SpriteFrame(426,1001,31,22,21,13,70,70,0), // ind: 60
                    new SpriteFrame(170,923,26,28,23,32,70,70,0), // ind: 61
                    new SpriteFrame(610,763,23,27,25,33,70,70,0), // ind: 62
                    new SpriteFrame(426,953,21,42,24,17,70,70,0), // ind: 63
                    new SpriteFrame(1006,553,14,39,28,21,70,70,0), // ind: 64
                    new SpriteFrame(1000,848,23,40,23,20,70,70,0), // ind: 65
                    new SpriteFrame(1000,670,23,44,24,16,70,70,0), // ind: 66
                    new SpriteFrame(1000,804,23,42,24,15,70,70,0), // ind: 67
                    new SpriteFrame(1006,594,12,42,30,15,70,70,0), // ind: 68
                    new SpriteFrame(459,1001,33,20,19,17,70,70,0), // ind: 69
                    new SpriteFrame(997,388,18,17,13,16,42,42,0), // ind: 70
                    new SpriteFrame(825,887,16,13,13,16,42,42,0), // ind: 71
                    new SpriteFrame(955,388,19,17,12,13,42,42,0), // ind: 72
                    new SpriteFrame(625,1001,24,16,9,13,42,42,0), // ind: 73
                    new SpriteFrame(799,887,24,13,9,16,42,42,0), // ind: 74
                    new SpriteFrame(1006,638,17,21,13,8,42,42,0), // ind: 75
                    new SpriteFrame(562,1001,19,21,12,8,42,42,0), // ind: 76
                    new SpriteFrame(537,1001,23,21,9,13,42,42,0), // ind: 77
                    new SpriteFrame(494,1001,20,22,11,7,42,42,0), // ind: 78
                    new SpriteFrame(976,388,19,17,12,13,42,42,0), // ind: 79
                    new SpriteFrame(772,887,25,13,9,16,42,42,0), // ind: 80
                    new SpriteFrame(583,1001,19,21,12,9,42,42,0), // ind: 81
                    new SpriteFrame(516,1001,19,22,12,8,42,42,0), // ind: 82
                    new SpriteFrame(604,1001,19,21,12,9,42,42,0), // ind: 83
                    new SpriteFrame(1014,968,9,21,13,9,35,35,0), // ind: 84
                    new SpriteFrame(539,380,10,17,13,9,35,35,0), // ind: 85
                    new SpriteFrame(1014,991,9,21,12,10,35,35,0), // ind: 86
                }
            ),
            // atlas group [atlas_lo4]
            new FrameGroup("atlas_lo4",
                new SpriteFrame[]
                { 
                    new SpriteFrame(625,118,154,114,16,16,176,147,0), // ind: 0
                    new SpriteFrame(781,118,154,114,16,16,176,147,0), // ind: 1
                    new SpriteFrame(625,234,154,114,16,16,176,147,0), // ind: 2
                    new SpriteFrame(781,234,154,114,16,16,176,147,0), // ind: 3
                    new SpriteFrame(157,235,154,114,16,16,176,147,0), // ind: 4
                    new SpriteFrame(1,236,154,114,16,16,176,147,0), // ind: 5
                    new SpriteFrame(157,1,154,115,16,15,176,147,0), // ind: 6
                    new SpriteFrame(313,235,154,114,16,16,176,147,0), // ind: 7
                    new SpriteFrame(469,235,154,114,16,16,176,147,0), // ind: 8
                    new SpriteFrame(625,350,154,114,16,16,176,147,0), // ind: 9
                    new SpriteFrame(781,350,154,114,16,16,176,147,0), // ind: 10
                    new SpriteFrame(157,351,154,114,16,16,176,147,0), // ind: 11
                    new SpriteFrame(313,1,154,115,16,15,176,147,0), // ind: 12
                    new SpriteFrame(1,352,154,114,16,16,176,147,0), // ind: 13
                    new SpriteFrame(313,351,154,114,16,16,176,147,0), // ind: 14
                    new SpriteFrame(469,351,154,114,16,16,176,147,0), // ind: 15
                    new SpriteFrame(625,466,154,114,16,16,176,147,0), // ind: 16
                    new SpriteFrame(781,466,154,114,16,16,176,147,0), // ind: 17
                    new SpriteFrame(157,467,154,114,16,16,176,147,0), // ind: 18
                    new SpriteFrame(469,1,154,115,16,15,176,147,0), // ind: 19
                    new SpriteFrame(1,468,154,114,16,16,176,147,0), // ind: 20
                    new SpriteFrame(313,467,154,114,16,16,176,147,0), // ind: 21
                    new SpriteFrame(625,1,154,115,16,15,176,147,0), // ind: 22
                    new SpriteFrame(781,1,154,115,16,15,176,147,0), // ind: 23
                    new SpriteFrame(469,467,154,114,16,16,176,147,0), // ind: 24
                    new SpriteFrame(625,582,154,114,16,16,176,147,0), // ind: 25
                    new SpriteFrame(781,582,154,114,16,16,176,147,0), // ind: 26
                    new SpriteFrame(1,698,154,114,16,16,176,147,0), // ind: 27
                    new SpriteFrame(1,814,154,114,16,16,176,147,0), // ind: 28
                    new SpriteFrame(1,1,154,116,16,14,176,147,0), // ind: 29
                    new SpriteFrame(157,698,154,114,16,16,176,147,0), // ind: 30
                    new SpriteFrame(157,814,154,114,16,16,176,147,0), // ind: 31
                    new SpriteFrame(313,583,154,114,16,16,176,147,0), // ind: 32
                    new SpriteFrame(157,118,154,115,16,15,176,147,0), // ind: 33
                    new SpriteFrame(469,583,154,114,16,16,176,147,0), // ind: 34
                    new SpriteFrame(313,699,154,114,16,16,176,147,0), // ind: 35
                    new SpriteFrame(313,815,154,114,16,16,176,147,0), // ind: 36
                    new SpriteFrame(469,699,154,114,16,16,176,147,0), // ind: 37
                    new SpriteFrame(469,815,154,114,16,16,176,147,0), // ind: 38
                    new SpriteFrame(625,698,154,114,16,16,176,147,0), // ind: 39
                    new SpriteFrame(781,698,154,114,16,16,176,147,0), // ind: 40
                    new SpriteFrame(1,119,154,115,16,15,176,147,0), // ind: 41
                    new SpriteFrame(625,814,154,114,16,16,176,147,0), // ind: 42
                    new SpriteFrame(313,118,154,115,16,15,176,147,0), // ind: 43
                    new SpriteFrame(781,814,154,114,16,16,176,147,0), // ind: 44
                    new SpriteFrame(469,118,154,115,16,16,176,147,0), // ind: 45
                    new SpriteFrame(1,584,163,107,0,0,0,0,0), // ind: 46
                    new SpriteFrame(166,583,129,111,22,46,185,213,0), // ind: 47
                    new SpriteFrame(113,931,97,81,24,27,140,140,0), // ind: 48
                    new SpriteFrame(1,930,110,93,16,25,140,140,0), // ind: 49
                    new SpriteFrame(212,931,104,77,0,3,104,81,0), // ind: 50
                    new SpriteFrame(937,1,85,69,2,1,88,71,0), // ind: 51
                    new SpriteFrame(426,931,120,90,46,57,210,210,0), // ind: 52
                    new SpriteFrame(779,930,118,87,47,59,210,210,0), // ind: 53
                    new SpriteFrame(318,931,106,91,55,56,210,210,0), // ind: 54
                    new SpriteFrame(666,930,111,89,50,56,210,210,0), // ind: 55
                    new SpriteFrame(548,931,116,89,52,53,210,210,0), // ind: 56
                    new SpriteFrame(899,930,121,85,46,58,210,210,0), // ind: 57
                    new SpriteFrame(937,72,84,83,61,60,210,210,0), // ind: 58
                    new SpriteFrame(937,157,82,75,62,67,210,210,0), // ind: 59
                    new SpriteFrame(937,234,76,108,71,30,210,210,0), // ind: 60
                    new SpriteFrame(937,344,75,114,37,42,158,158,0), // ind: 61
                    new SpriteFrame(937,555,85,94,36,35,158,158,0), // ind: 62
                    new SpriteFrame(937,460,86,93,36,35,158,158,0), // ind: 63
                    new SpriteFrame(937,651,76,88,42,32,158,158,0), // ind: 64
                    new SpriteFrame(937,741,82,114,48,26,158,158,0), // ind: 65
                    new SpriteFrame(937,857,80,70,24,24,129,129,0), // ind: 66
                    new SpriteFrame(297,583,14,15,16,13,42,42,0), // ind: 67
                    new SpriteFrame(297,656,12,20,16,13,42,42,0), // ind: 68
                    new SpriteFrame(297,615,13,16,15,13,42,42,0), // ind: 69
                    new SpriteFrame(264,1010,23,13,10,16,42,42,0), // ind: 70
                    new SpriteFrame(289,1010,22,13,11,16,42,42,0), // ind: 71
                    new SpriteFrame(297,633,12,21,16,8,42,42,0), // ind: 72
                    new SpriteFrame(297,678,12,18,15,11,42,42,0), // ind: 73
                    new SpriteFrame(297,600,14,13,15,16,42,42,0), // ind: 74
                    new SpriteFrame(212,1010,24,13,9,16,42,42,0), // ind: 75
                    new SpriteFrame(238,1010,24,13,10,16,42,42,0), // ind: 76
                    new SpriteFrame(1015,651,8,21,14,9,35,35,0), // ind: 77
                    new SpriteFrame(1014,388,9,16,13,10,35,35,0), // ind: 78
                    new SpriteFrame(1015,674,8,19,14,10,35,35,0), // ind: 79
                    new SpriteFrame(1015,695,8,19,13,10,35,35,0), // ind: 80
                    new SpriteFrame(1014,344,9,20,12,9,35,35,0), // ind: 81
                    new SpriteFrame(1014,366,9,20,14,9,35,35,0), // ind: 82
                    new SpriteFrame(1014,406,9,12,13,14,35,35,0), // ind: 83
                }
            ),
            // atlas group [atlas_lo5]
            new FrameGroup("atlas_lo5",
                new SpriteFrame[]
                { 
                    new SpriteFrame(1,1,154,114,16,16,176,147,0), // ind: 0
                    new SpriteFrame(157,1,154,114,16,16,176,147,0), // ind: 1
                    new SpriteFrame(313,1,154,114,16,16,176,147,0), // ind: 2
                    new SpriteFrame(469,1,154,114,16,16,176,147,0), // ind: 3
                    new SpriteFrame(781,1,154,114,16,16,176,147,0), // ind: 4
                    new SpriteFrame(781,117,154,114,16,16,176,147,0), // ind: 5
                    new SpriteFrame(1,117,154,114,16,16,176,147,0), // ind: 6
                    new SpriteFrame(625,1,154,115,16,15,176,147,0), // ind: 7
                    new SpriteFrame(157,117,154,114,16,16,176,147,0), // ind: 8
                    new SpriteFrame(1,233,204,132,0,0,0,0,0), // ind: 9
                    new SpriteFrame(313,117,234,149,0,0,0,0,0), // ind: 10
                    new SpriteFrame(771,233,210,161,0,0,0,0,0), // ind: 11
                    new SpriteFrame(549,118,220,169,0,0,0,0,0), // ind: 12
                    new SpriteFrame(544,289,164,119,0,0,0,0,0), // ind: 13
                    new SpriteFrame(395,394,147,119,0,0,0,0,0), // ind: 14
                    new SpriteFrame(395,268,147,124,0,0,0,0,0), // ind: 15
                    new SpriteFrame(207,268,186,154,0,0,0,0,0), // ind: 16
                    new SpriteFrame(188,424,154,139,0,0,0,0,0), // ind: 17
                    new SpriteFrame(1,367,185,130,0,0,0,0,0), // ind: 18
                    new SpriteFrame(402,815,129,121,7,8,140,140,0), // ind: 19
                    new SpriteFrame(403,640,129,121,8,8,140,140,0), // ind: 20
                    new SpriteFrame(269,815,131,122,6,7,140,140,0), // ind: 21
                    new SpriteFrame(1,499,133,123,5,7,140,140,0), // ind: 22
                    new SpriteFrame(710,396,132,123,6,7,140,140,0), // ind: 23
                    new SpriteFrame(544,410,132,123,6,7,140,140,0), // ind: 24
                    new SpriteFrame(844,396,132,123,6,7,140,140,0), // ind: 25
                    new SpriteFrame(344,515,132,123,6,7,140,140,0), // ind: 26
                    new SpriteFrame(136,565,132,123,6,7,140,140,0), // ind: 27
                    new SpriteFrame(1,624,132,123,6,7,140,140,0), // ind: 28
                    new SpriteFrame(1,749,132,123,6,7,140,140,0), // ind: 29
                    new SpriteFrame(1,874,132,123,6,7,140,140,0), // ind: 30
                    new SpriteFrame(135,690,132,123,6,7,140,140,0), // ind: 31
                    new SpriteFrame(135,815,132,123,6,7,140,140,0), // ind: 32
                    new SpriteFrame(533,763,128,121,8,8,140,140,0), // ind: 33
                    new SpriteFrame(269,690,132,123,6,8,140,140,0), // ind: 34
                    new SpriteFrame(675,895,129,121,7,8,140,140,0), // ind: 35
                    new SpriteFrame(663,664,131,127,6,11,140,140,0), // ind: 36
                    new SpriteFrame(534,535,140,127,0,13,140,140,0), // ind: 37
                    new SpriteFrame(533,886,140,133,0,5,140,140,0), // ind: 38
                    new SpriteFrame(811,521,132,123,6,12,140,140,0), // ind: 39
                    new SpriteFrame(796,771,132,122,6,10,140,140,0), // ind: 40
                    new SpriteFrame(811,646,132,123,6,7,140,140,0), // ind: 41
                    new SpriteFrame(676,535,133,123,5,7,140,140,0), // ind: 42
                    new SpriteFrame(806,895,128,121,8,8,140,140,0), // ind: 43
                    new SpriteFrame(675,793,118,95,12,21,140,140,0), // ind: 44
                    new SpriteFrame(402,938,118,85,47,58,210,210,0), // ind: 45
                    new SpriteFrame(534,664,118,97,50,54,210,210,0), // ind: 46
                    new SpriteFrame(135,940,117,82,49,58,210,210,0), // ind: 47
                    new SpriteFrame(254,940,117,82,48,59,210,210,0), // ind: 48
                    new SpriteFrame(930,771,90,118,56,29,210,210,0), // ind: 49
                    new SpriteFrame(937,1,82,114,28,26,158,158,0), // ind: 50
                    new SpriteFrame(270,565,71,74,27,27,129,129,0), // ind: 51
                    new SpriteFrame(936,891,87,90,25,17,129,129,0), // ind: 52
                    new SpriteFrame(937,117,81,78,23,21,129,129,0), // ind: 53
                    new SpriteFrame(945,521,78,74,25,23,129,129,0), // ind: 54
                    new SpriteFrame(945,597,78,72,25,23,129,129,0), // ind: 55
                    new SpriteFrame(945,671,78,68,24,22,129,129,0), // ind: 56
                    new SpriteFrame(270,641,84,47,4,4,92,53,0), // ind: 57
                    new SpriteFrame(403,763,84,49,4,0,92,53,0), // ind: 58
                    new SpriteFrame(354,641,-84,47,4,4,92,53,0), // ind: 59
                    new SpriteFrame(487,763,-84,49,4,0,92,53,0), // ind: 60
                    new SpriteFrame(354,641,-84,47,4,4,92,53,0), // ind: 61
                    new SpriteFrame(978,396,44,69,18,7,83,83,0), // ind: 62
                    new SpriteFrame(207,233,78,32,3,25,83,83,0), // ind: 63
                    new SpriteFrame(136,499,49,63,16,10,83,83,0), // ind: 64
                    new SpriteFrame(478,515,51,73,18,6,83,83,0), // ind: 65
                    new SpriteFrame(710,289,59,67,13,6,83,83,0), // ind: 66
                    new SpriteFrame(344,424,49,75,20,4,83,83,0), // ind: 67
                    new SpriteFrame(478,590,49,42,1,0,51,43,0), // ind: 68
                    new SpriteFrame(710,358,35,33,8,7,50,50,0), // ind: 69
                    new SpriteFrame(936,983,38,38,6,6,50,50,0), // ind: 70
                    new SpriteFrame(977,197,37,34,7,7,50,50,0), // ind: 71
                    new SpriteFrame(937,197,38,34,7,7,50,50,0), // ind: 72
                    new SpriteFrame(356,640,44,44,3,3,50,50,0), // ind: 73
                    new SpriteFrame(978,467,43,37,3,5,50,50,0), // ind: 74
                    new SpriteFrame(269,690,132,123,0,0,0,0,0), // ind: 75
                    new SpriteFrame(489,763,42,39,17,20,70,70,0), // ind: 76
                    new SpriteFrame(983,272,35,42,21,19,70,70,0), // ind: 77
                    new SpriteFrame(976,983,42,39,19,20,70,70,0), // ind: 78
                    new SpriteFrame(983,233,37,37,24,21,70,70,0), // ind: 79
                    new SpriteFrame(373,939,27,44,23,16,70,70,0), // ind: 80
                    new SpriteFrame(678,458,30,44,21,16,70,70,0), // ind: 81
                    new SpriteFrame(678,410,30,46,21,13,70,70,0), // ind: 82
                    new SpriteFrame(983,316,40,59,15,1,70,70,0), // ind: 83
                    new SpriteFrame(747,358,21,36,27,25,70,70,0), // ind: 84
                    new SpriteFrame(1000,741,22,28,24,32,70,70,0), // ind: 85
                    new SpriteFrame(287,233,24,33,23,32,70,70,0), // ind: 86
                    new SpriteFrame(973,741,25,28,23,32,70,70,0), // ind: 87
                    new SpriteFrame(678,504,27,29,22,32,70,70,0), // ind: 88
                    new SpriteFrame(945,741,26,28,24,33,70,70,0), // ind: 89
                    new SpriteFrame(373,985,21,38,24,21,70,70,0), // ind: 90
                    new SpriteFrame(1003,377,20,16,11,13,42,42,0), // ind: 91
                    new SpriteFrame(98,999,19,20,12,13,42,42,0), // ind: 92
                    new SpriteFrame(531,515,11,16,16,13,42,42,0), // ind: 93
                    new SpriteFrame(983,377,18,17,11,16,42,42,0), // ind: 94
                    new SpriteFrame(796,745,12,16,15,13,42,42,0), // ind: 95
                    new SpriteFrame(796,660,12,20,15,9,42,42,0), // ind: 96
                    new SpriteFrame(796,726,12,17,15,12,42,42,0), // ind: 97
                    new SpriteFrame(1,999,18,21,12,8,42,42,0), // ind: 98
                    new SpriteFrame(21,999,18,21,13,8,42,42,0), // ind: 99
                    new SpriteFrame(188,367,17,21,12,8,42,42,0), // ind: 100
                    new SpriteFrame(1002,506,19,13,12,16,42,42,0), // ind: 101
                    new SpriteFrame(978,506,22,13,10,16,42,42,0), // ind: 102
                    new SpriteFrame(80,999,16,21,13,12,42,42,0), // ind: 103
                    new SpriteFrame(188,390,17,21,12,8,42,42,0), // ind: 104
                    new SpriteFrame(796,682,12,20,16,9,42,42,0), // ind: 105
                    new SpriteFrame(796,704,12,20,15,9,42,42,0), // ind: 106
                    new SpriteFrame(41,999,18,21,12,9,42,42,0), // ind: 107
                    new SpriteFrame(61,999,17,21,13,9,42,42,0), // ind: 108
                    new SpriteFrame(663,867,10,12,13,14,35,35,0), // ind: 109
                    new SpriteFrame(663,850,10,15,12,11,35,35,0), // ind: 110
                    new SpriteFrame(760,521,14,12,10,14,35,35,0), // ind: 111
                    new SpriteFrame(119,999,14,22,9,4,35,35,0), // ind: 112
                    new SpriteFrame(344,501,18,12,9,14,35,35,0), // ind: 113
                    new SpriteFrame(663,793,10,17,11,9,35,35,0), // ind: 114
                    new SpriteFrame(663,812,10,17,13,9,35,35,0), // ind: 115
                    new SpriteFrame(364,501,18,12,8,14,35,35,0), // ind: 116
                    new SpriteFrame(663,831,10,17,12,9,35,35,0), // ind: 117
                    new SpriteFrame(776,521,14,12,10,14,35,35,0), // ind: 118
                    new SpriteFrame(707,521,16,12,9,14,35,35,0), // ind: 119
                    new SpriteFrame(725,521,16,12,10,14,35,35,0), // ind: 120
                    new SpriteFrame(792,521,14,12,10,14,35,35,0), // ind: 121
                    new SpriteFrame(743,521,15,12,11,14,35,35,0), // ind: 122
                }
            ),
            // atlas group [atlas_lo6]
            new FrameGroup("atlas_lo6",
                new SpriteFrame[]
                { 
                    new SpriteFrame(1,1,129,119,8,9,140,140,0), // ind: 0
                    new SpriteFrame(335,184,190,191,11,13,210,210,0), // ind: 1
                    new SpriteFrame(711,192,179,194,14,11,210,210,0), // ind: 2
                    new SpriteFrame(1,388,167,195,21,10,210,210,0), // ind: 3
                    new SpriteFrame(174,193,157,194,26,9,210,210,0), // ind: 4
                    new SpriteFrame(1,193,171,193,19,10,210,210,0), // ind: 5
                    new SpriteFrame(527,187,182,191,14,12,210,210,0), // ind: 6
                    new SpriteFrame(727,1,189,189,10,14,210,210,0), // ind: 7
                    new SpriteFrame(532,1,193,184,8,17,210,210,0), // ind: 8
                    new SpriteFrame(335,1,195,181,7,20,210,210,0), // ind: 9
                    new SpriteFrame(132,1,201,190,5,14,210,210,0), // ind: 10
                    new SpriteFrame(170,561,114,118,49,51,210,210,0), // ind: 11
                    new SpriteFrame(892,342,114,136,49,45,210,210,0), // ind: 12
                    new SpriteFrame(892,192,117,148,46,39,210,210,0), // ind: 13
                    new SpriteFrame(877,480,134,158,37,30,210,210,0), // ind: 14
                    new SpriteFrame(170,389,146,170,31,23,210,210,0), // ind: 15
                    new SpriteFrame(517,566,167,186,21,12,210,210,0), // ind: 16
                    new SpriteFrame(686,571,167,178,19,23,210,210,0), // ind: 17
                    new SpriteFrame(699,388,176,181,16,21,210,210,0), // ind: 18
                    new SpriteFrame(517,380,180,184,14,18,210,210,0), // ind: 19
                    new SpriteFrame(333,377,182,191,14,12,210,210,0), // ind: 20
                    new SpriteFrame(134,755,148,154,7,5,168,168,0), // ind: 21
                    new SpriteFrame(286,570,154,160,4,4,168,168,0), // ind: 22
                    new SpriteFrame(1,585,155,168,3,0,168,168,0), // ind: 23
                    new SpriteFrame(855,640,155,167,3,1,168,168,0), // ind: 24
                    new SpriteFrame(686,751,155,161,3,5,168,168,0), // ind: 25
                    new SpriteFrame(843,809,155,154,3,7,168,168,0), // ind: 26
                    new SpriteFrame(284,732,148,145,7,9,168,168,0), // ind: 27
                    new SpriteFrame(1,755,131,167,6,24,141,202,0), // ind: 28
                    new SpriteFrame(284,879,114,143,30,45,185,213,0), // ind: 29
                    new SpriteFrame(530,876,114,128,30,45,185,213,0), // ind: 30
                    new SpriteFrame(434,754,155,120,9,37,185,213,0), // ind: 31
                    new SpriteFrame(400,879,128,137,29,21,185,213,0), // ind: 32
                    new SpriteFrame(918,1,96,148,37,9,185,213,0), // ind: 33
                    new SpriteFrame(646,914,161,108,0,32,168,168,0), // ind: 34
                    new SpriteFrame(1,924,128,97,7,18,140,140,0), // ind: 35
                    new SpriteFrame(134,911,142,108,24,12,179,205,0), // ind: 36
                    new SpriteFrame(276,911,-142,108,24,12,179,205,0), // ind: 37
                    new SpriteFrame(1,122,110,69,25,47,158,158,0), // ind: 38
                    new SpriteFrame(158,681,109,69,25,49,158,158,0), // ind: 39
                    new SpriteFrame(591,754,93,63,34,46,158,158,0), // ind: 40
                    new SpriteFrame(442,570,62,68,3,0,70,70,0), // ind: 41
                    new SpriteFrame(809,965,84,48,4,2,92,53,0), // ind: 42
                    new SpriteFrame(591,819,85,48,4,5,92,53,0), // ind: 43
                    new SpriteFrame(895,965,84,46,4,7,92,53,0), // ind: 44
                    new SpriteFrame(893,965,-84,48,4,2,92,53,0), // ind: 45
                    new SpriteFrame(893,965,-84,48,4,2,92,53,0), // ind: 46
                    new SpriteFrame(676,819,-85,48,4,5,92,53,0), // ind: 47
                    new SpriteFrame(979,965,-84,46,4,7,92,53,0), // ind: 48
                    new SpriteFrame(676,819,-85,48,4,5,92,53,0), // ind: 49
                    new SpriteFrame(442,640,69,59,44,38,158,158,0), // ind: 50
                    new SpriteFrame(442,701,64,50,9,19,83,83,0), // ind: 51
                    new SpriteFrame(918,151,63,39,0,0,0,0,0), // ind: 52
                    new SpriteFrame(918,151,63,39,7,20,70,70,0), // ind: 53
                    new SpriteFrame(646,869,31,43,21,17,70,70,0), // ind: 54
                    new SpriteFrame(809,914,32,48,21,13,70,70,0), // ind: 55
                    new SpriteFrame(1000,882,22,42,26,18,70,70,0), // ind: 56
                    new SpriteFrame(1000,809,23,35,25,31,70,70,0), // ind: 57
                    new SpriteFrame(855,601,18,37,29,23,70,70,0), // ind: 58
                    new SpriteFrame(983,151,23,39,24,21,70,70,0), // ind: 59
                    new SpriteFrame(981,965,40,58,16,2,70,70,0), // ind: 60
                    new SpriteFrame(1000,846,23,34,25,26,70,70,0), // ind: 61
                    new SpriteFrame(1000,926,22,37,24,23,70,70,0), // ind: 62
                    new SpriteFrame(855,571,20,28,27,32,70,70,0), // ind: 63
                    new SpriteFrame(1008,172,15,17,14,12,42,42,0), // ind: 64
                    new SpriteFrame(1008,151,15,19,14,12,42,42,0), // ind: 65
                    new SpriteFrame(1008,361,15,16,15,13,42,42,0), // ind: 66
                    new SpriteFrame(1008,379,15,16,14,13,42,42,0), // ind: 67
                    new SpriteFrame(1008,397,15,16,14,13,42,42,0), // ind: 68
                    new SpriteFrame(1008,415,15,16,13,13,42,42,0), // ind: 69
                    new SpriteFrame(1008,433,15,16,14,13,42,42,0), // ind: 70
                    new SpriteFrame(1008,451,15,16,13,13,42,42,0), // ind: 71
                    new SpriteFrame(530,1006,18,17,13,12,42,42,0), // ind: 72
                    new SpriteFrame(113,122,17,20,13,9,42,42,0), // ind: 73
                    new SpriteFrame(269,681,15,17,14,12,42,42,0), // ind: 74
                    new SpriteFrame(113,144,17,20,13,9,42,42,0), // ind: 75
                    new SpriteFrame(550,1006,18,17,11,12,42,42,0), // ind: 76
                    new SpriteFrame(113,166,17,20,13,9,42,42,0), // ind: 77
                    new SpriteFrame(570,1006,18,17,11,12,42,42,0), // ind: 78
                    new SpriteFrame(269,700,15,17,14,12,42,42,0), // ind: 79
                    new SpriteFrame(590,1006,18,17,13,16,42,42,0), // ind: 80
                    new SpriteFrame(610,1006,18,17,13,12,42,42,0), // ind: 81
                    new SpriteFrame(1008,342,15,17,14,16,42,42,0), // ind: 82
                    new SpriteFrame(877,438,13,21,12,8,35,35,0), // ind: 83
                    new SpriteFrame(877,461,13,17,11,9,35,35,0), // ind: 84
                    new SpriteFrame(318,454,13,17,11,9,35,35,0), // ind: 85
                    new SpriteFrame(318,511,13,16,12,10,35,35,0), // ind: 86
                    new SpriteFrame(318,529,13,16,11,10,35,35,0), // ind: 87
                    new SpriteFrame(1011,310,12,17,12,9,35,35,0), // ind: 88
                    new SpriteFrame(318,547,13,16,11,10,35,35,0), // ind: 89
                    new SpriteFrame(630,1006,14,17,11,9,35,35,0), // ind: 90
                    new SpriteFrame(1012,700,11,17,12,9,35,35,0), // ind: 91
                    new SpriteFrame(1012,719,11,17,13,10,35,35,0), // ind: 92
                    new SpriteFrame(1012,738,11,17,13,9,35,35,0), // ind: 93
                    new SpriteFrame(1012,640,11,18,11,9,35,35,0), // ind: 94
                    new SpriteFrame(1012,757,11,17,12,14,35,35,0), // ind: 95
                    new SpriteFrame(1012,776,11,17,13,9,35,35,0), // ind: 96
                    new SpriteFrame(1012,795,11,12,12,14,35,35,0), // ind: 97
                    new SpriteFrame(843,751,10,12,13,14,35,35,0), // ind: 98
                    new SpriteFrame(843,765,10,12,12,14,35,35,0), // ind: 99
                    new SpriteFrame(318,473,13,17,11,14,35,35,0), // ind: 100
                    new SpriteFrame(318,433,13,19,10,10,35,35,0), // ind: 101
                    new SpriteFrame(269,719,13,23,11,3,35,35,0), // ind: 102
                    new SpriteFrame(1011,191,12,23,11,3,35,35,0), // ind: 103
                    new SpriteFrame(877,388,13,23,11,3,35,35,0), // ind: 104
                    new SpriteFrame(1011,264,12,21,11,5,35,35,0), // ind: 105
                    new SpriteFrame(877,413,13,23,10,3,35,35,0), // ind: 106
                    new SpriteFrame(1012,660,11,18,13,9,35,35,0), // ind: 107
                    new SpriteFrame(318,492,13,17,11,9,35,35,0), // ind: 108
                    new SpriteFrame(1011,287,12,21,12,5,35,35,0), // ind: 109
                    new SpriteFrame(843,779,10,12,12,14,35,35,0), // ind: 110
                    new SpriteFrame(843,793,10,12,13,14,35,35,0), // ind: 111
                    new SpriteFrame(158,585,10,12,13,14,35,35,0), // ind: 112
                    new SpriteFrame(1012,680,11,18,12,8,35,35,0), // ind: 113
                    new SpriteFrame(318,389,13,20,11,11,35,35,0), // ind: 114
                    new SpriteFrame(318,411,13,20,11,6,35,35,0), // ind: 115
                    new SpriteFrame(1011,216,12,22,12,4,35,35,0), // ind: 116
                    new SpriteFrame(1011,240,12,22,12,4,35,35,0), // ind: 117
                }
            ),
            // atlas group [atlas_lo7]
            new FrameGroup("atlas_lo7",
                new SpriteFrame[]
                { 
                    new SpriteFrame(1,1,144,163,16,41,185,213,0), // ind: 0
                    new SpriteFrame(1,166,118,157,30,54,185,213,0), // ind: 1
                    new SpriteFrame(1,325,119,154,26,14,185,213,0), // ind: 2
                    new SpriteFrame(147,1,163,119,0,24,168,168,0), // ind: 3
                    new SpriteFrame(1,481,163,118,0,25,168,168,0), // ind: 4
                    new SpriteFrame(122,309,163,118,0,25,168,168,0), // ind: 5
                    new SpriteFrame(121,166,144,141,9,18,168,168,0), // ind: 6
                    new SpriteFrame(312,1,210,348,0,0,210,350,0), // ind: 7
                    new SpriteFrame(1,601,210,350,0,0,210,350,0), // ind: 8
                    new SpriteFrame(213,429,210,350,0,0,210,350,0), // ind: 9
                    new SpriteFrame(425,351,193,170,8,4,210,183,0), // ind: 10
                    new SpriteFrame(213,781,305,173,4,2,315,179,0), // ind: 11
                    new SpriteFrame(620,1,126,117,4,1,130,133,0), // ind: 12
                    new SpriteFrame(789,1,162,112,3,2,167,120,0), // ind: 13
                    new SpriteFrame(605,523,182,177,0,1,186,178,0), // ind: 14
                    new SpriteFrame(425,523,178,223,3,2,181,229,0), // ind: 15
                    new SpriteFrame(520,748,200,211,2,3,204,239,0), // ind: 16
                    new SpriteFrame(861,115,119,95,47,59,210,210,0), // ind: 17
                    new SpriteFrame(726,336,107,98,53,55,210,210,0), // ind: 18
                    new SpriteFrame(620,351,104,108,54,51,210,210,0), // ind: 19
                    new SpriteFrame(524,120,103,118,55,45,210,210,0), // ind: 20
                    new SpriteFrame(629,120,111,111,50,51,210,210,0), // ind: 21
                    new SpriteFrame(524,240,111,109,50,51,210,210,0), // ind: 22
                    new SpriteFrame(861,212,118,96,47,55,210,210,0), // ind: 23
                    new SpriteFrame(844,409,117,80,47,57,210,210,0), // ind: 24
                    new SpriteFrame(789,575,116,78,48,63,210,210,0), // ind: 25
                    new SpriteFrame(726,436,116,82,48,59,210,210,0), // ind: 26
                    new SpriteFrame(835,310,117,97,46,54,210,210,0), // ind: 27
                    new SpriteFrame(637,233,119,101,49,54,210,210,0), // ind: 28
                    new SpriteFrame(742,120,117,99,51,49,210,210,0), // ind: 29
                    new SpriteFrame(844,491,116,82,48,60,210,210,0), // ind: 30
                    new SpriteFrame(872,824,138,146,47,25,210,210,0), // ind: 31
                    new SpriteFrame(722,824,148,199,29,11,210,210,0), // ind: 32
                    new SpriteFrame(789,655,165,167,38,15,210,210,0), // ind: 33
                    new SpriteFrame(758,221,95,81,62,62,210,210,0), // ind: 34
                    new SpriteFrame(287,351,96,73,58,63,210,210,0), // ind: 35
                    new SpriteFrame(524,1,94,105,33,38,158,158,0), // ind: 36
                    new SpriteFrame(210,956,95,66,34,44,158,158,0), // ind: 37
                    new SpriteFrame(307,961,92,61,34,47,158,158,0), // ind: 38
                    new SpriteFrame(401,956,96,63,32,45,158,158,0), // ind: 39
                    new SpriteFrame(110,956,98,66,30,44,158,158,0), // ind: 40
                    new SpriteFrame(907,575,105,68,28,43,158,158,0), // ind: 41
                    new SpriteFrame(1,953,107,69,26,42,158,158,0), // ind: 42
                    new SpriteFrame(499,961,79,62,25,22,129,129,0), // ind: 43
                    new SpriteFrame(580,961,75,62,27,26,129,129,0), // ind: 44
                    new SpriteFrame(956,645,67,48,7,16,83,83,0), // ind: 45
                    new SpriteFrame(722,759,63,56,11,10,83,83,0), // ind: 46
                    new SpriteFrame(963,310,60,60,14,10,83,83,0), // ind: 47
                    new SpriteFrame(620,461,68,60,10,11,83,83,0), // ind: 48
                    new SpriteFrame(722,702,65,55,8,14,83,83,0), // ind: 49
                    new SpriteFrame(963,372,49,58,16,14,83,83,0), // ind: 50
                    new SpriteFrame(962,491,61,61,10,12,83,83,0), // ind: 51
                    new SpriteFrame(657,961,63,61,12,12,83,83,0), // ind: 52
                    new SpriteFrame(956,754,62,55,15,15,83,83,0), // ind: 53
                    new SpriteFrame(956,695,62,57,9,16,83,83,0), // ind: 54
                    new SpriteFrame(953,1,64,58,19,20,105,105,0), // ind: 55
                    new SpriteFrame(872,972,144,51,0,0,144,51,0), // ind: 56
                    new SpriteFrame(147,122,49,42,1,0,51,43,0), // ind: 57
                    new SpriteFrame(198,122,49,42,1,0,51,43,0), // ind: 58
                    new SpriteFrame(249,122,49,42,1,0,51,43,0), // ind: 59
                    new SpriteFrame(605,702,56,41,0,0,56,42,0), // ind: 60
                    new SpriteFrame(963,432,55,55,0,0,55,55,0), // ind: 61
                    new SpriteFrame(982,61,35,188,0,0,35,188,0), // ind: 62
                    new SpriteFrame(122,429,74,43,0,0,0,0,0), // ind: 63
                    new SpriteFrame(789,520,52,39,13,20,70,70,0), // ind: 64
                    new SpriteFrame(663,702,57,39,10,20,70,70,0), // ind: 65
                    new SpriteFrame(166,474,45,37,17,21,70,70,0), // ind: 66
                    new SpriteFrame(166,513,45,37,17,21,70,70,0), // ind: 67
                    new SpriteFrame(953,61,27,43,20,17,70,70,0), // ind: 68
                    new SpriteFrame(385,351,38,47,17,14,70,70,0), // ind: 69
                    new SpriteFrame(748,63,39,48,17,13,70,70,0), // ind: 70
                    new SpriteFrame(166,552,43,47,14,14,70,70,0), // ind: 71
                    new SpriteFrame(287,308,18,41,27,19,70,70,0), // ind: 72
                    new SpriteFrame(791,304,25,29,24,31,70,70,0), // ind: 73
                    new SpriteFrame(267,277,35,29,19,31,70,70,0), // ind: 74
                    new SpriteFrame(425,748,30,31,20,25,70,70,0), // ind: 75
                    new SpriteFrame(457,748,30,31,22,24,70,70,0), // ind: 76
                    new SpriteFrame(981,251,41,57,16,2,70,70,0), // ind: 77
                    new SpriteFrame(267,166,43,47,13,13,70,70,0), // ind: 78
                    new SpriteFrame(489,748,25,31,25,34,70,70,0), // ind: 79
                    new SpriteFrame(758,304,31,29,22,32,70,70,0), // ind: 80
                    new SpriteFrame(267,215,42,60,16,0,70,70,0), // ind: 81
                    new SpriteFrame(690,461,32,60,19,0,70,70,0), // ind: 82
                    new SpriteFrame(748,1,39,60,15,0,70,70,0), // ind: 83
                    new SpriteFrame(818,304,15,16,14,13,42,42,0), // ind: 84
                    new SpriteFrame(658,336,18,13,13,16,42,42,0), // ind: 85
                    new SpriteFrame(678,336,18,13,13,16,42,42,0), // ind: 86
                    new SpriteFrame(385,400,19,20,12,9,42,42,0), // ind: 87
                    new SpriteFrame(406,400,17,18,13,11,42,42,0), // ind: 88
                    new SpriteFrame(993,554,21,18,12,13,42,42,0), // ind: 89
                    new SpriteFrame(962,554,29,18,7,13,42,42,0), // ind: 90
                    new SpriteFrame(698,336,18,13,11,16,42,42,0), // ind: 91
                    new SpriteFrame(637,336,19,13,11,16,42,42,0), // ind: 92
                    new SpriteFrame(198,429,13,16,11,10,35,35,0), // ind: 93
                    new SpriteFrame(198,447,13,16,11,10,35,35,0), // ind: 94
                    new SpriteFrame(804,561,12,12,11,14,35,35,0), // ind: 95
                    new SpriteFrame(818,561,12,12,11,14,35,35,0), // ind: 96
                    new SpriteFrame(1012,811,11,17,13,9,35,35,0), // ind: 97
                    new SpriteFrame(1012,830,11,17,13,14,35,35,0), // ind: 98
                    new SpriteFrame(1012,849,11,17,11,14,35,35,0), // ind: 99
                    new SpriteFrame(818,322,13,12,12,14,35,35,0), // ind: 100
                    new SpriteFrame(1012,868,11,17,12,9,35,35,0), // ind: 101
                    new SpriteFrame(1012,887,11,17,12,9,35,35,0), // ind: 102
                    new SpriteFrame(1012,906,11,17,11,9,35,35,0), // ind: 103
                    new SpriteFrame(1012,925,11,17,13,9,35,35,0), // ind: 104
                    new SpriteFrame(789,561,13,12,11,14,35,35,0), // ind: 105
                    new SpriteFrame(1012,944,11,17,13,14,35,35,0), // ind: 106
                }
            ),
            // atlas group [atlas_lo8]
            new FrameGroup("atlas_lo8",
                new SpriteFrame[]
                { 
                    new SpriteFrame(1,508,160,141,24,10,210,210,0), // ind: 0
                    new SpriteFrame(124,339,157,135,26,23,210,210,0), // ind: 1
                    new SpriteFrame(1,1,152,167,28,15,210,210,0), // ind: 2
                    new SpriteFrame(1,170,123,167,39,15,210,210,0), // ind: 3
                    new SpriteFrame(1,339,121,167,37,15,210,210,0), // ind: 4
                    new SpriteFrame(126,170,112,106,49,51,210,210,0), // ind: 5
                    new SpriteFrame(155,1,117,101,49,52,210,210,0), // ind: 6
                    new SpriteFrame(1,762,114,107,48,50,210,210,0), // ind: 7
                    new SpriteFrame(240,104,118,109,46,46,210,210,0), // ind: 8
                    new SpriteFrame(240,215,118,109,49,44,210,210,0), // ind: 9
                    new SpriteFrame(274,1,124,101,43,52,210,210,0), // ind: 10
                    new SpriteFrame(115,651,114,105,48,50,210,210,0), // ind: 11
                    new SpriteFrame(1,651,112,109,48,46,210,210,0), // ind: 12
                    new SpriteFrame(231,862,123,97,45,55,210,210,0), // ind: 13
                    new SpriteFrame(283,326,120,85,46,65,210,210,0), // ind: 14
                    new SpriteFrame(117,758,106,103,51,47,210,210,0), // ind: 15
                    new SpriteFrame(1,871,110,106,56,37,210,210,0), // ind: 16
                    new SpriteFrame(113,871,116,104,49,45,210,210,0), // ind: 17
                    new SpriteFrame(163,476,141,96,38,57,210,210,0), // ind: 18
                    new SpriteFrame(225,758,124,102,44,50,210,210,0), // ind: 19
                    new SpriteFrame(306,413,113,101,48,58,210,210,0), // ind: 20
                    new SpriteFrame(231,574,113,102,48,58,210,210,0), // ind: 21
                    new SpriteFrame(360,104,117,105,44,57,210,210,0), // ind: 22
                    new SpriteFrame(360,211,117,104,44,56,210,210,0), // ind: 23
                    new SpriteFrame(346,516,114,100,50,59,210,210,0), // ind: 24
                    new SpriteFrame(400,1,114,101,50,59,210,210,0), // ind: 25
                    new SpriteFrame(338,678,99,68,30,46,158,158,0), // ind: 26
                    new SpriteFrame(537,600,95,84,33,43,158,158,0), // ind: 27
                    new SpriteFrame(462,510,95,88,33,40,158,158,0), // ind: 28
                    new SpriteFrame(421,409,95,99,33,40,158,158,0), // ind: 29
                    new SpriteFrame(351,748,95,106,33,41,158,158,0), // ind: 30
                    new SpriteFrame(439,618,96,90,33,40,158,158,0), // ind: 31
                    new SpriteFrame(448,710,97,85,31,29,158,158,0), // ind: 32
                    new SpriteFrame(405,317,98,90,32,28,158,158,0), // ind: 33
                    new SpriteFrame(356,856,99,87,32,29,158,158,0), // ind: 34
                    new SpriteFrame(516,1,100,83,32,31,158,158,0), // ind: 35
                    new SpriteFrame(479,104,101,83,31,31,158,158,0), // ind: 36
                    new SpriteFrame(479,189,102,81,29,33,158,158,0), // ind: 37
                    new SpriteFrame(231,678,105,68,28,41,158,158,0), // ind: 38
                    new SpriteFrame(505,272,117,114,22,23,158,158,0), // ind: 39
                    new SpriteFrame(518,388,127,101,16,21,158,158,0), // ind: 40
                    new SpriteFrame(559,491,135,98,14,16,158,158,0), // ind: 41
                    new SpriteFrame(582,86,142,101,11,13,158,158,0), // ind: 42
                    new SpriteFrame(624,189,126,91,29,23,158,158,0), // ind: 43
                    new SpriteFrame(356,945,90,78,32,42,158,158,0), // ind: 44
                    new SpriteFrame(647,373,90,86,33,38,158,158,0), // ind: 45
                    new SpriteFrame(624,282,90,89,32,41,158,158,0), // ind: 46
                    new SpriteFrame(618,1,91,83,32,39,158,158,0), // ind: 47
                    new SpriteFrame(752,165,97,79,30,39,158,158,0), // ind: 48
                    new SpriteFrame(716,282,89,84,33,33,158,158,0), // ind: 49
                    new SpriteFrame(711,1,97,81,23,38,158,158,0), // ind: 50
                    new SpriteFrame(448,945,98,78,30,39,158,158,0), // ind: 51
                    new SpriteFrame(726,84,99,79,30,39,158,158,0), // ind: 52
                    new SpriteFrame(810,1,99,79,30,39,158,158,0), // ind: 53
                    new SpriteFrame(911,1,99,79,30,39,158,158,0), // ind: 54
                    new SpriteFrame(457,797,98,122,30,26,158,158,0), // ind: 55
                    new SpriteFrame(851,206,98,121,30,26,158,158,0), // ind: 56
                    new SpriteFrame(851,82,98,122,30,26,158,158,0), // ind: 57
                    new SpriteFrame(916,329,80,66,30,28,129,129,0), // ind: 58
                    new SpriteFrame(739,368,92,66,25,26,129,129,0), // ind: 59
                    new SpriteFrame(548,921,89,74,26,21,129,129,0), // ind: 60
                    new SpriteFrame(547,686,79,74,25,24,129,129,0), // ind: 61
                    new SpriteFrame(155,104,80,64,24,25,129,129,0), // ind: 62
                    new SpriteFrame(833,329,81,63,24,27,129,129,0), // ind: 63
                    new SpriteFrame(628,686,81,68,23,22,129,129,0), // ind: 64
                    new SpriteFrame(557,762,79,70,24,22,129,129,0), // ind: 65
                    new SpriteFrame(696,461,78,67,24,23,129,129,0), // ind: 66
                    new SpriteFrame(638,756,76,68,25,23,129,129,0), // ind: 67
                    new SpriteFrame(912,397,76,66,27,24,129,129,0), // ind: 68
                    new SpriteFrame(634,591,75,68,27,20,129,129,0), // ind: 69
                    new SpriteFrame(557,834,80,68,26,20,129,129,0), // ind: 70
                    new SpriteFrame(833,394,77,63,26,22,129,129,0), // ind: 71
                    new SpriteFrame(231,961,76,61,27,27,129,129,0), // ind: 72
                    new SpriteFrame(805,691,76,74,34,26,140,140,0), // ind: 73
                    new SpriteFrame(639,940,92,82,31,24,140,140,0), // ind: 74
                    new SpriteFrame(729,805,85,106,26,0,140,140,0), // ind: 75
                    new SpriteFrame(877,465,135,113,5,0,140,140,0), // ind: 76
                    new SpriteFrame(776,459,99,108,14,0,140,140,0), // ind: 77
                    new SpriteFrame(733,913,87,98,26,17,140,140,0), // ind: 78
                    new SpriteFrame(716,694,87,109,26,17,140,140,0), // ind: 79
                    new SpriteFrame(802,580,86,109,27,17,140,140,0), // ind: 80
                    new SpriteFrame(711,580,89,112,24,17,140,140,0), // ind: 81
                    new SpriteFrame(639,826,88,112,25,17,140,140,0), // ind: 82
                    new SpriteFrame(816,767,94,104,24,6,140,140,0), // ind: 83
                    new SpriteFrame(890,580,117,115,2,0,140,140,0), // ind: 84
                    new SpriteFrame(912,697,95,102,24,18,140,140,0), // ind: 85
                    new SpriteFrame(912,801,89,91,28,34,140,140,0), // ind: 86
                    new SpriteFrame(822,873,84,89,30,40,140,140,0), // ind: 87
                    new SpriteFrame(908,894,79,83,32,47,140,140,0), // ind: 88
                    new SpriteFrame(822,964,79,53,2,16,83,83,0), // ind: 89
                    new SpriteFrame(951,82,71,55,6,13,83,83,0), // ind: 90
                    new SpriteFrame(126,278,58,59,7,7,70,70,0), // ind: 91
                    new SpriteFrame(163,574,58,59,7,7,70,70,0), // ind: 92
                    new SpriteFrame(346,618,56,54,0,0,0,0,0), // ind: 93
                    new SpriteFrame(1,979,58,39,10,20,70,70,0), // ind: 94
                    new SpriteFrame(186,278,52,39,13,20,70,70,0), // ind: 95
                    new SpriteFrame(61,979,58,39,10,20,70,70,0), // ind: 96
                    new SpriteFrame(903,979,63,39,7,20,70,70,0), // ind: 97
                    new SpriteFrame(121,977,56,39,10,20,70,70,0), // ind: 98
                    new SpriteFrame(951,189,41,47,15,13,70,70,0), // ind: 99
                    new SpriteFrame(883,697,27,43,23,16,70,70,0), // ind: 100
                    new SpriteFrame(968,979,34,44,20,16,70,70,0), // ind: 101
                    new SpriteFrame(998,228,25,36,24,21,70,70,0), // ind: 102
                    new SpriteFrame(998,328,25,36,26,21,70,70,0), // ind: 103
                    new SpriteFrame(749,530,25,47,24,13,70,70,0), // ind: 104
                    new SpriteFrame(951,139,41,48,15,13,70,70,0), // ind: 105
                    new SpriteFrame(696,530,51,48,10,13,70,70,0), // ind: 106
                    new SpriteFrame(990,397,33,48,21,13,70,70,0), // ind: 107
                    new SpriteFrame(674,461,19,28,26,32,70,70,0), // ind: 108
                    new SpriteFrame(998,184,25,42,24,19,70,70,0), // ind: 109
                    new SpriteFrame(479,272,24,41,25,19,70,70,0), // ind: 110
                    new SpriteFrame(124,476,21,29,26,31,70,70,0), // ind: 111
                    new SpriteFrame(807,329,24,34,25,31,70,70,0), // ind: 112
                    new SpriteFrame(778,246,22,34,25,31,70,70,0), // ind: 113
                    new SpriteFrame(998,366,25,29,25,31,70,70,0), // ind: 114
                    new SpriteFrame(283,413,21,40,26,20,70,70,0), // ind: 115
                    new SpriteFrame(827,82,22,40,25,20,70,70,0), // ind: 116
                    new SpriteFrame(179,977,48,46,12,14,70,70,0), // ind: 117
                    new SpriteFrame(1004,923,19,58,26,2,70,70,0), // ind: 118
                    new SpriteFrame(583,189,39,57,17,3,70,70,0), // ind: 119
                    new SpriteFrame(752,246,24,34,25,26,70,70,0), // ind: 120
                    new SpriteFrame(404,618,33,57,20,4,70,70,0), // ind: 121
                    new SpriteFrame(306,516,38,45,18,15,70,70,0), // ind: 122
                    new SpriteFrame(807,246,42,47,15,13,70,70,0), // ind: 123
                    new SpriteFrame(309,961,45,48,12,12,70,70,0), // ind: 124
                    new SpriteFrame(647,461,25,28,26,32,70,70,0), // ind: 125
                    new SpriteFrame(807,295,35,32,19,33,70,70,0), // ind: 126
                    new SpriteFrame(827,124,21,39,24,20,70,70,0), // ind: 127
                    new SpriteFrame(1004,983,19,40,25,20,70,70,0), // ind: 128
                    new SpriteFrame(998,139,25,43,22,17,70,70,0), // ind: 129
                    new SpriteFrame(1004,801,19,59,25,0,70,70,0), // ind: 130
                    new SpriteFrame(1004,862,19,59,25,0,70,70,0), // ind: 131
                    new SpriteFrame(988,266,35,60,18,1,70,70,0), // ind: 132
                    new SpriteFrame(951,266,35,61,18,0,70,70,0), // ind: 133
                    new SpriteFrame(283,455,21,16,11,13,42,42,0), // ind: 134
                    new SpriteFrame(575,904,15,15,14,13,42,42,0), // ind: 135
                    new SpriteFrame(531,921,15,16,14,13,42,42,0), // ind: 136
                    new SpriteFrame(603,248,19,16,13,13,42,42,0), // ind: 137
                    new SpriteFrame(462,600,23,16,10,13,42,42,0), // ind: 138
                    new SpriteFrame(537,491,20,16,12,13,42,42,0), // ind: 139
                    new SpriteFrame(691,661,18,16,13,13,42,42,0), // ind: 140
                    new SpriteFrame(990,447,25,16,9,13,42,42,0), // ind: 141
                    new SpriteFrame(883,742,22,16,11,13,42,42,0), // ind: 142
                    new SpriteFrame(518,491,17,17,14,16,42,42,0), // ind: 143
                    new SpriteFrame(621,997,16,17,13,16,42,42,0), // ind: 144
                    new SpriteFrame(602,997,17,17,12,12,42,42,0), // ind: 145
                    new SpriteFrame(760,436,18,20,12,9,42,42,0), // ind: 146
                    new SpriteFrame(780,436,18,20,12,13,42,42,0), // ind: 147
                    new SpriteFrame(477,921,16,20,13,9,42,42,0), // ind: 148
                    new SpriteFrame(495,921,16,20,13,9,42,42,0), // ind: 149
                    new SpriteFrame(513,921,16,20,13,9,42,42,0), // ind: 150
                    new SpriteFrame(548,997,16,18,12,11,42,42,0), // ind: 151
                    new SpriteFrame(739,436,19,20,12,9,42,42,0), // ind: 152
                    new SpriteFrame(726,165,24,16,8,13,42,42,0), // ind: 153
                    new SpriteFrame(566,997,16,18,13,11,42,42,0), // ind: 154
                    new SpriteFrame(516,86,25,16,9,13,42,42,0), // ind: 155
                    new SpriteFrame(970,238,22,16,10,13,42,42,0), // ind: 156
                    new SpriteFrame(543,86,24,16,9,13,42,42,0), // ind: 157
                    new SpriteFrame(487,600,23,16,9,13,42,42,0), // ind: 158
                    new SpriteFrame(512,600,23,16,10,13,42,42,0), // ind: 159
                    new SpriteFrame(592,904,15,15,14,14,42,42,0), // ind: 160
                    new SpriteFrame(557,904,16,15,13,16,42,42,0), // ind: 161
                    new SpriteFrame(584,997,16,18,13,11,42,42,0), // ind: 162
                    new SpriteFrame(624,373,18,13,12,16,42,42,0), // ind: 163
                    new SpriteFrame(163,635,18,13,13,16,42,42,0), // ind: 164
                    new SpriteFrame(183,635,18,13,12,16,42,42,0), // ind: 165
                    new SpriteFrame(203,635,18,13,11,16,42,42,0), // ind: 166
                    new SpriteFrame(609,904,18,13,13,16,42,42,0), // ind: 167
                    new SpriteFrame(800,436,18,20,12,9,42,42,0), // ind: 168
                    new SpriteFrame(206,319,17,18,12,12,42,42,0), // ind: 169
                    new SpriteFrame(634,661,17,18,13,12,42,42,0), // ind: 170
                    new SpriteFrame(653,661,17,18,13,12,42,42,0), // ind: 171
                    new SpriteFrame(672,661,17,18,13,12,42,42,0), // ind: 172
                    new SpriteFrame(951,238,17,18,14,12,42,42,0), // ind: 173
                    new SpriteFrame(186,319,18,18,13,12,42,42,0), // ind: 174
                    new SpriteFrame(583,248,18,20,13,9,42,42,0), // ind: 175
                    new SpriteFrame(457,921,18,20,13,9,42,42,0), // ind: 176
                    new SpriteFrame(569,86,11,16,12,10,35,35,0), // ind: 177
                    new SpriteFrame(1012,39,11,16,12,10,35,35,0), // ind: 178
                    new SpriteFrame(1012,57,11,16,13,10,35,35,0), // ind: 179
                    new SpriteFrame(1009,787,11,12,11,14,35,35,0), // ind: 180
                    new SpriteFrame(147,476,14,22,10,4,35,35,0), // ind: 181
                    new SpriteFrame(1009,580,14,22,11,4,35,35,0), // ind: 182
                    new SpriteFrame(1009,604,14,22,11,4,35,35,0), // ind: 183
                    new SpriteFrame(1009,699,14,20,10,6,35,35,0), // ind: 184
                    new SpriteFrame(1009,721,14,20,10,6,35,35,0), // ind: 185
                    new SpriteFrame(1009,743,14,20,11,6,35,35,0), // ind: 186
                    new SpriteFrame(225,319,13,16,10,10,35,35,0), // ind: 187
                    new SpriteFrame(1009,765,14,20,11,6,35,35,0), // ind: 188
                    new SpriteFrame(989,894,13,16,11,10,35,35,0), // ind: 189
                    new SpriteFrame(989,912,13,16,11,10,35,35,0), // ind: 190
                    new SpriteFrame(989,930,13,16,11,10,35,35,0), // ind: 191
                    new SpriteFrame(989,948,13,16,10,10,35,35,0), // ind: 192
                    new SpriteFrame(309,1011,12,12,11,14,35,35,0), // ind: 193
                    new SpriteFrame(323,1011,12,12,12,14,35,35,0), // ind: 194
                    new SpriteFrame(337,1011,12,12,11,14,35,35,0), // ind: 195
                    new SpriteFrame(1009,676,14,21,10,5,35,35,0), // ind: 196
                    new SpriteFrame(505,388,11,17,12,9,35,35,0), // ind: 197
                    new SpriteFrame(716,805,11,17,13,9,35,35,0), // ind: 198
                    new SpriteFrame(820,436,11,17,12,9,35,35,0), // ind: 199
                    new SpriteFrame(1012,1,11,17,12,9,35,35,0), // ind: 200
                    new SpriteFrame(1012,20,11,17,13,9,35,35,0), // ind: 201
                    new SpriteFrame(1009,628,14,22,10,4,35,35,0), // ind: 202
                    new SpriteFrame(1009,652,14,22,11,4,35,35,0), // ind: 203
                }
            ),
            // atlas group [atlas_lo9]
            new FrameGroup("atlas_lo9",
                new SpriteFrame[]
                { 
                    new SpriteFrame(1,1,74,79,35,55,140,140,0), // ind: 0
                    new SpriteFrame(178,1,97,77,23,29,140,140,0), // ind: 1
                    new SpriteFrame(277,1,90,74,22,33,140,140,0), // ind: 2
                    new SpriteFrame(77,77,93,80,25,30,140,140,0), // ind: 3
                    new SpriteFrame(77,1,99,74,22,32,140,140,0), // ind: 4
                    new SpriteFrame(277,77,85,77,23,33,140,140,0), // ind: 5
                    new SpriteFrame(369,1,85,81,24,29,140,140,0), // ind: 6
                    new SpriteFrame(1,159,83,76,25,33,140,140,0), // ind: 7
                    new SpriteFrame(456,1,80,71,24,34,140,140,0), // ind: 8
                    new SpriteFrame(172,80,85,73,34,37,140,140,0), // ind: 9
                    new SpriteFrame(86,159,83,66,25,36,140,140,0), // ind: 10
                    new SpriteFrame(172,155,85,66,26,37,140,140,0), // ind: 11
                    new SpriteFrame(538,1,77,69,27,35,140,140,0), // ind: 12
                    new SpriteFrame(456,74,87,89,23,25,140,140,0), // ind: 13
                    new SpriteFrame(259,156,85,88,25,25,140,140,0), // ind: 14
                    new SpriteFrame(617,1,88,91,23,25,140,140,0), // ind: 15
                    new SpriteFrame(364,84,85,92,25,25,140,140,0), // ind: 16
                    new SpriteFrame(545,94,330,135,0,0,330,141,0), // ind: 17
                    new SpriteFrame(86,227,161,144,9,3,179,153,0), // ind: 18
                    new SpriteFrame(707,1,117,88,11,11,132,111,0), // ind: 19
                    new SpriteFrame(826,1,117,88,11,11,132,111,0), // ind: 20
                    new SpriteFrame(346,178,84,71,29,32,140,140,0), // ind: 21
                    new SpriteFrame(877,150,79,71,34,32,140,140,0), // ind: 22
                    new SpriteFrame(249,246,79,72,33,31,140,140,0), // ind: 23
                    new SpriteFrame(451,165,85,73,23,30,140,140,0), // ind: 24
                    new SpriteFrame(1,237,83,75,28,28,140,140,0), // ind: 25
                    new SpriteFrame(1,314,81,75,30,28,140,140,0), // ind: 26
                    new SpriteFrame(1,82,74,73,38,30,140,140,0), // ind: 27
                    new SpriteFrame(877,223,74,73,36,30,140,140,0), // ind: 28
                    new SpriteFrame(945,75,75,73,33,32,140,140,0), // ind: 29
                    new SpriteFrame(945,1,77,72,31,32,140,140,0), // ind: 30
                    new SpriteFrame(432,240,83,71,30,32,140,140,0), // ind: 31
                    new SpriteFrame(330,251,83,71,30,32,140,140,0), // ind: 32
                    new SpriteFrame(710,231,82,70,31,33,140,140,0), // ind: 33
                    new SpriteFrame(625,302,82,69,31,34,140,140,0), // ind: 34
                    new SpriteFrame(1,391,81,68,32,35,140,140,0), // ind: 35
                    new SpriteFrame(517,304,80,67,32,36,140,140,0), // ind: 36
                    new SpriteFrame(84,373,83,71,30,32,140,140,0), // ind: 37
                    new SpriteFrame(538,231,85,71,27,32,140,140,0), // ind: 38
                    new SpriteFrame(625,231,83,69,28,34,140,140,0), // ind: 39
                    new SpriteFrame(169,373,78,66,32,37,140,140,0), // ind: 40
                    new SpriteFrame(249,387,75,65,34,38,140,140,0), // ind: 41
                    new SpriteFrame(169,441,75,65,34,38,140,140,0), // ind: 42
                    new SpriteFrame(330,324,77,65,32,38,140,140,0), // ind: 43
                    new SpriteFrame(249,320,79,65,30,38,140,140,0), // ind: 44
                    new SpriteFrame(415,313,80,65,30,38,140,140,0), // ind: 45
                    new SpriteFrame(794,231,81,65,29,38,140,140,0), // ind: 46
                    new SpriteFrame(326,453,84,71,29,32,140,140,0), // ind: 47
                    new SpriteFrame(167,508,84,71,29,32,140,140,0), // ind: 48
                    new SpriteFrame(497,446,87,71,28,32,140,140,0), // ind: 49
                    new SpriteFrame(894,371,88,71,27,32,140,140,0), // ind: 50
                    new SpriteFrame(497,373,90,71,26,32,140,140,0), // ind: 51
                    new SpriteFrame(794,298,92,71,25,32,140,140,0), // ind: 52
                    new SpriteFrame(888,298,92,71,25,32,140,140,0), // ind: 53
                    new SpriteFrame(589,373,90,71,26,32,140,140,0), // ind: 54
                    new SpriteFrame(681,444,88,71,27,32,140,140,0), // ind: 55
                    new SpriteFrame(409,380,86,71,28,32,140,140,0), // ind: 56
                    new SpriteFrame(1,534,84,71,29,32,140,140,0), // ind: 57
                    new SpriteFrame(84,446,81,71,30,32,140,140,0), // ind: 58
                    new SpriteFrame(1,461,79,71,31,32,140,140,0), // ind: 59
                    new SpriteFrame(586,446,86,71,28,32,140,140,0), // ind: 60
                    new SpriteFrame(709,371,92,71,25,32,140,140,0), // ind: 61
                    new SpriteFrame(803,371,89,71,27,32,140,140,0), // ind: 62
                    new SpriteFrame(1,607,84,77,29,32,140,140,0), // ind: 63
                    new SpriteFrame(412,453,81,77,32,32,140,140,0), // ind: 64
                    new SpriteFrame(942,602,80,78,32,31,140,140,0), // ind: 65
                    new SpriteFrame(942,521,80,79,30,30,140,140,0), // ind: 66
                    new SpriteFrame(253,526,95,84,20,30,140,140,0), // ind: 67
                    new SpriteFrame(766,519,86,99,27,17,140,140,0), // ind: 68
                    new SpriteFrame(674,517,90,90,24,26,140,140,0), // ind: 69
                    new SpriteFrame(87,581,91,94,25,20,140,140,0), // ind: 70
                    new SpriteFrame(854,521,86,93,27,23,140,140,0), // ind: 71
                    new SpriteFrame(495,519,86,87,27,25,140,140,0), // ind: 72
                    new SpriteFrame(771,444,91,73,26,32,140,140,0), // ind: 73
                    new SpriteFrame(864,444,87,75,27,41,140,140,0), // ind: 74
                    new SpriteFrame(854,616,86,88,27,28,140,140,0), // ind: 75
                    new SpriteFrame(583,603,82,83,29,31,140,140,0), // ind: 76
                    new SpriteFrame(667,609,79,82,31,32,140,140,0), // ind: 77
                    new SpriteFrame(583,519,85,82,30,31,140,140,0), // ind: 78
                    new SpriteFrame(942,682,80,82,33,31,140,140,0), // ind: 79
                    new SpriteFrame(560,693,179,204,0,0,179,204,0), // ind: 80
                    new SpriteFrame(748,620,85,111,0,0,85,111,0), // ind: 81
                    new SpriteFrame(741,733,162,146,6,37,168,197,0), // ind: 82
                    new SpriteFrame(273,706,285,315,36,3,343,322,0), // ind: 83
                    new SpriteFrame(1,688,270,333,1,0,274,334,0), // ind: 84
                    new SpriteFrame(560,899,170,124,12,10,188,134,0), // ind: 85
                    new SpriteFrame(732,899,170,124,12,6,188,134,0), // ind: 86
                    new SpriteFrame(905,766,112,157,6,6,123,168,0), // ind: 87
                    new SpriteFrame(350,532,103,163,10,3,123,168,0), // ind: 88
                    new SpriteFrame(455,608,83,96,19,19,123,168,0), // ind: 89
                    new SpriteFrame(904,925,85,95,18,21,123,168,0), // ind: 90
                    new SpriteFrame(180,612,157,66,14,88,175,163,0), // ind: 91
                    new SpriteFrame(326,391,81,44,4,3,89,50,0), // ind: 92
                    new SpriteFrame(953,248,47,48,13,12,70,70,0), // ind: 93
                    new SpriteFrame(984,396,37,47,19,13,70,70,0), // ind: 94
                    new SpriteFrame(497,313,18,47,27,13,70,70,0), // ind: 95
                    new SpriteFrame(517,240,19,47,28,13,70,70,0), // ind: 96
                    new SpriteFrame(984,445,30,43,21,16,70,70,0), // ind: 97
                    new SpriteFrame(953,444,29,44,23,16,70,70,0), // ind: 98
                    new SpriteFrame(540,608,41,47,16,13,70,70,0), // ind: 99
                    new SpriteFrame(455,532,37,48,19,12,70,70,0), // ind: 100
                    new SpriteFrame(982,150,41,47,15,14,70,70,0), // ind: 101
                    new SpriteFrame(288,454,36,48,18,14,70,70,0), // ind: 102
                    new SpriteFrame(681,373,26,41,27,19,70,70,0), // ind: 103
                    new SpriteFrame(203,581,19,29,27,31,70,70,0), // ind: 104
                    new SpriteFrame(224,581,19,29,27,31,70,70,0), // ind: 105
                    new SpriteFrame(953,490,19,29,28,31,70,70,0), // ind: 106
                    new SpriteFrame(958,180,19,47,26,13,70,70,0), // ind: 107
                    new SpriteFrame(742,303,47,47,12,13,70,70,0), // ind: 108
                    new SpriteFrame(87,519,31,60,22,0,70,70,0), // ind: 109
                    new SpriteFrame(120,519,31,60,22,0,70,70,0), // ind: 110
                    new SpriteFrame(540,657,18,39,27,21,70,70,0), // ind: 111
                    new SpriteFrame(599,304,24,57,25,3,70,70,0), // ind: 112
                    new SpriteFrame(991,987,18,36,26,24,70,70,0), // ind: 113
                    new SpriteFrame(709,303,31,60,21,0,70,70,0), // ind: 114
                    new SpriteFrame(877,91,39,57,16,3,70,70,0), // ind: 115
                    new SpriteFrame(246,454,40,52,16,13,70,70,0), // ind: 116
                    new SpriteFrame(982,298,41,46,16,13,70,70,0), // ind: 117
                    new SpriteFrame(982,199,41,47,16,13,70,70,0), // ind: 118
                    new SpriteFrame(984,346,39,48,14,12,70,70,0), // ind: 119
                    new SpriteFrame(180,581,21,29,26,31,70,70,0), // ind: 120
                    new SpriteFrame(974,490,19,29,27,31,70,70,0), // ind: 121
                    new SpriteFrame(560,657,18,34,27,26,70,70,0), // ind: 122
                    new SpriteFrame(918,91,25,36,24,24,70,70,0), // ind: 123
                    new SpriteFrame(995,490,19,29,27,31,70,70,0), // ind: 124
                    new SpriteFrame(958,150,22,28,26,32,70,70,0), // ind: 125
                    new SpriteFrame(1002,248,21,38,24,22,70,70,0), // ind: 126
                    new SpriteFrame(905,706,35,58,18,3,70,70,0), // ind: 127
                    new SpriteFrame(991,925,32,60,19,0,70,70,0), // ind: 128
                    new SpriteFrame(415,287,15,13,14,13,42,42,0), // ind: 129
                    new SpriteFrame(415,251,15,16,15,13,42,42,0), // ind: 130
                    new SpriteFrame(415,269,15,16,15,13,42,42,0), // ind: 131
                    new SpriteFrame(432,178,17,16,12,13,42,42,0), // ind: 132
                    new SpriteFrame(829,881,19,16,12,13,42,42,0), // ind: 133
                    new SpriteFrame(432,196,17,16,13,13,42,42,0), // ind: 134
                    new SpriteFrame(432,214,17,16,13,13,42,42,0), // ind: 135
                    new SpriteFrame(850,881,19,16,12,13,42,42,0), // ind: 136
                    new SpriteFrame(871,881,19,16,12,13,42,42,0), // ind: 137
                    new SpriteFrame(259,99,16,16,13,13,42,42,0), // ind: 138
                    new SpriteFrame(918,129,19,16,12,13,42,42,0), // ind: 139
                    new SpriteFrame(300,504,19,16,12,13,42,42,0), // ind: 140
                    new SpriteFrame(835,620,17,16,13,13,42,42,0), // ind: 141
                    new SpriteFrame(835,638,17,16,13,13,42,42,0), // ind: 142
                    new SpriteFrame(741,881,20,16,11,13,42,42,0), // ind: 143
                    new SpriteFrame(273,680,18,16,12,13,42,42,0), // ind: 144
                    new SpriteFrame(835,656,17,16,12,13,42,42,0), // ind: 145
                    new SpriteFrame(517,289,17,13,14,16,42,42,0), // ind: 146
                    new SpriteFrame(293,680,18,16,13,13,42,42,0), // ind: 147
                    new SpriteFrame(313,680,18,16,11,13,42,42,0), // ind: 148
                    new SpriteFrame(333,680,15,13,13,16,42,42,0), // ind: 149
                    new SpriteFrame(856,706,18,16,13,13,42,42,0), // ind: 150
                    new SpriteFrame(835,674,17,16,13,13,42,42,0), // ind: 151
                    new SpriteFrame(346,156,16,17,13,12,42,42,0), // ind: 152
                    new SpriteFrame(761,352,16,17,13,12,42,42,0), // ind: 153
                    new SpriteFrame(259,80,16,17,13,12,42,42,0), // ind: 154
                    new SpriteFrame(326,437,17,13,13,16,42,42,0), // ind: 155
                    new SpriteFrame(345,437,17,13,13,16,42,42,0), // ind: 156
                    new SpriteFrame(259,117,16,16,13,13,42,42,0), // ind: 157
                    new SpriteFrame(876,706,18,16,13,13,42,42,0), // ind: 158
                    new SpriteFrame(545,72,19,16,12,13,42,42,0), // ind: 159
                    new SpriteFrame(566,72,19,16,10,13,42,42,0), // ind: 160
                    new SpriteFrame(587,72,19,16,13,13,42,42,0), // ind: 161
                    new SpriteFrame(763,881,20,16,11,13,42,42,0), // ind: 162
                    new SpriteFrame(835,692,17,16,13,13,42,42,0), // ind: 163
                    new SpriteFrame(259,135,16,16,13,13,42,42,0), // ind: 164
                    new SpriteFrame(785,881,20,16,11,13,42,42,0), // ind: 165
                    new SpriteFrame(835,710,19,16,12,13,42,42,0), // ind: 166
                    new SpriteFrame(681,416,19,16,12,13,42,42,0), // ind: 167
                    new SpriteFrame(455,582,19,16,12,13,42,42,0), // ind: 168
                    new SpriteFrame(476,582,17,16,13,13,42,42,0), // ind: 169
                    new SpriteFrame(277,508,21,16,10,13,42,42,0), // ind: 170
                    new SpriteFrame(253,508,22,16,11,13,42,42,0), // ind: 171
                    new SpriteFrame(807,881,20,16,13,13,42,42,0), // ind: 172
                    new SpriteFrame(953,229,17,17,13,13,42,42,0), // ind: 173
                    new SpriteFrame(364,437,17,13,12,16,42,42,0), // ind: 174
                    new SpriteFrame(383,437,17,13,12,16,42,42,0), // ind: 175
                    new SpriteFrame(742,352,17,17,13,16,42,42,0), // ind: 176
                    new SpriteFrame(779,352,12,17,12,9,35,35,0), // ind: 177
                    new SpriteFrame(1011,987,12,17,12,9,35,35,0), // ind: 178
                    new SpriteFrame(1011,1006,12,17,12,9,35,35,0), // ind: 179
                    new SpriteFrame(153,519,12,17,11,9,35,35,0), // ind: 180
                    new SpriteFrame(153,538,12,17,11,9,35,35,0), // ind: 181
                    new SpriteFrame(153,557,12,17,11,9,35,35,0), // ind: 182
                    new SpriteFrame(892,881,11,16,11,10,35,35,0), // ind: 183
                }
            ),
            // atlas group [atlas_lo10]
            new FrameGroup("atlas_lo10",
                new SpriteFrame[]
                { 
                    new SpriteFrame(188,1,185,121,1,3,188,134,0), // ind: 0
                    new SpriteFrame(555,1,178,120,6,2,188,134,0), // ind: 1
                    new SpriteFrame(555,123,170,123,12,1,188,134,0), // ind: 2
                    new SpriteFrame(735,1,171,123,10,2,188,134,0), // ind: 3
                    new SpriteFrame(368,125,170,123,12,4,188,134,0), // ind: 4
                    new SpriteFrame(375,1,178,122,6,4,188,134,0), // ind: 5
                    new SpriteFrame(1,1,185,125,1,4,188,134,0), // ind: 6
                    new SpriteFrame(188,124,178,121,6,8,188,134,0), // ind: 7
                    new SpriteFrame(181,247,168,124,13,8,188,134,0), // ind: 8
                    new SpriteFrame(1,128,178,121,6,4,188,134,0), // ind: 9
                    new SpriteFrame(1,251,103,159,10,6,123,168,0), // ind: 10
                    new SpriteFrame(908,1,111,161,6,4,123,168,0), // ind: 11
                    new SpriteFrame(634,248,89,161,17,1,123,168,0), // ind: 12
                    new SpriteFrame(440,250,82,153,20,3,123,168,0), // ind: 13
                    new SpriteFrame(351,250,87,159,17,4,123,168,0), // ind: 14
                    new SpriteFrame(540,248,92,161,15,6,123,168,0), // ind: 15
                    new SpriteFrame(727,126,96,159,13,7,123,168,0), // ind: 16
                    new SpriteFrame(810,355,82,101,19,23,123,168,0), // ind: 17
                    new SpriteFrame(440,405,87,105,15,23,123,168,0), // ind: 18
                    new SpriteFrame(825,258,84,95,18,19,123,168,0), // ind: 19
                    new SpriteFrame(725,287,83,106,19,17,123,168,0), // ind: 20
                    new SpriteFrame(913,164,85,117,18,14,123,168,0), // ind: 21
                    new SpriteFrame(825,164,86,92,18,17,123,168,0), // ind: 22
                    new SpriteFrame(911,283,83,105,19,23,123,168,0), // ind: 23
                    new SpriteFrame(106,373,140,81,0,57,175,163,0), // ind: 24
                    new SpriteFrame(1,536,116,92,21,68,175,163,0), // ind: 25
                    new SpriteFrame(1,456,131,78,16,78,175,163,0), // ind: 26
                    new SpriteFrame(894,390,122,95,31,65,175,163,0), // ind: 27
                    new SpriteFrame(134,456,108,127,30,31,175,163,0), // ind: 28
                    new SpriteFrame(248,373,86,135,41,14,175,163,0), // ind: 29
                    new SpriteFrame(336,411,88,92,34,17,158,158,0), // ind: 30
                    new SpriteFrame(119,585,118,108,20,13,158,158,0), // ind: 31
                    new SpriteFrame(674,411,132,112,13,12,158,158,0), // ind: 32
                    new SpriteFrame(529,411,143,133,6,6,158,158,0), // ind: 33
                    new SpriteFrame(244,510,144,138,10,8,158,158,0), // ind: 34
                    new SpriteFrame(390,512,125,124,15,19,158,158,0), // ind: 35
                    new SpriteFrame(674,525,256,113,0,0,0,0,0), // ind: 36
                    new SpriteFrame(932,487,79,68,2,6,83,83,0), // ind: 37
                    new SpriteFrame(390,638,252,168,0,0,252,168,1), // ind: 38
                    new SpriteFrame(1,808,252,168,0,0,252,168,1), // ind: 39
                    new SpriteFrame(255,808,252,168,0,0,252,168,1), // ind: 40
                    new SpriteFrame(509,808,252,168,0,0,252,168,0), // ind: 41
                    new SpriteFrame(763,640,252,168,0,0,252,168,0), // ind: 42
                    new SpriteFrame(239,650,119,127,0,4,122,137,0), // ind: 43
                    new SpriteFrame(763,810,172,190,0,0,172,190,0), // ind: 44
                    new SpriteFrame(932,557,77,69,15,10,105,105,0), // ind: 45
                    new SpriteFrame(937,810,78,92,0,1,83,93,0), // ind: 46
                    new SpriteFrame(937,904,77,97,1,5,81,103,0), // ind: 47
                    new SpriteFrame(517,546,83,86,5,8,92,105,0), // ind: 48
                    new SpriteFrame(116,695,92,97,0,0,92,97,0), // ind: 49
                    new SpriteFrame(1,630,113,88,0,0,113,88,0), // ind: 50
                    new SpriteFrame(644,640,113,106,2,2,117,109,0), // ind: 51
                    new SpriteFrame(1,720,77,83,43,75,237,158,0), // ind: 52
                    new SpriteFrame(644,640,113,106,0,0,0,0,0), // ind: 53
                    new SpriteFrame(644,748,109,56,0,0,0,0,0), // ind: 54
                    new SpriteFrame(1000,164,19,46,25,13,70,70,0), // ind: 55
                    new SpriteFrame(602,601,31,35,21,12,70,70,0), // ind: 56
                    new SpriteFrame(635,601,29,35,21,12,70,70,0), // ind: 57
                    new SpriteFrame(1,978,29,43,22,16,70,70,0), // ind: 58
                    new SpriteFrame(893,487,18,28,27,33,70,70,0), // ind: 59
                    new SpriteFrame(1000,242,18,29,29,31,70,70,0), // ind: 60
                    new SpriteFrame(80,720,33,48,20,12,70,70,0), // ind: 61
                    new SpriteFrame(80,770,19,35,28,32,70,70,0), // ind: 62
                    new SpriteFrame(845,126,18,35,27,25,70,70,0), // ind: 63
                    new SpriteFrame(1,412,24,41,22,19,70,70,0), // ind: 64
                    new SpriteFrame(825,126,18,36,25,25,70,70,0), // ind: 65
                    new SpriteFrame(106,251,56,47,8,13,70,70,0), // ind: 66
                    new SpriteFrame(140,300,37,47,18,13,70,70,0), // ind: 67
                    new SpriteFrame(845,458,46,48,13,12,70,70,0), // ind: 68
                    new SpriteFrame(602,546,40,53,14,13,70,70,0), // ind: 69
                    new SpriteFrame(865,126,18,28,27,32,70,70,0), // ind: 70
                    new SpriteFrame(1000,212,19,28,28,32,70,70,0), // ind: 71
                    new SpriteFrame(996,283,25,28,24,33,70,70,0), // ind: 72
                    new SpriteFrame(106,300,32,58,19,2,70,70,0), // ind: 73
                    new SpriteFrame(27,412,19,40,25,20,70,70,0), // ind: 74
                    new SpriteFrame(48,412,19,38,25,22,70,70,0), // ind: 75
                    new SpriteFrame(808,458,35,59,17,1,70,70,0), // ind: 76
                    new SpriteFrame(644,546,28,43,21,17,70,70,0), // ind: 77
                    new SpriteFrame(894,355,15,13,13,16,42,42,0), // ind: 78
                    new SpriteFrame(913,487,16,13,13,16,42,42,0), // ind: 79
                    new SpriteFrame(913,502,16,13,13,16,42,42,0), // ind: 80
                    new SpriteFrame(725,395,16,13,13,16,42,42,0), // ind: 81
                    new SpriteFrame(885,126,18,16,13,13,42,42,0), // ind: 82
                    new SpriteFrame(743,395,16,13,13,16,42,42,0), // ind: 83
                    new SpriteFrame(761,395,16,13,13,16,42,42,0), // ind: 84
                    new SpriteFrame(779,395,16,13,13,16,42,42,0), // ind: 85
                    new SpriteFrame(894,370,15,13,15,16,42,42,0), // ind: 86
                    new SpriteFrame(845,508,16,13,13,16,42,42,0), // ind: 87
                    new SpriteFrame(164,251,15,13,14,16,42,42,0), // ind: 88
                    new SpriteFrame(164,266,15,13,14,16,42,42,0), // ind: 89
                    new SpriteFrame(164,281,15,13,14,16,42,42,0), // ind: 90
                    new SpriteFrame(885,144,18,16,12,13,42,42,0), // ind: 91
                    new SpriteFrame(32,1003,18,16,13,13,42,42,0), // ind: 92
                    new SpriteFrame(255,1003,17,17,9,9,35,35,0), // ind: 93
                    new SpriteFrame(274,1003,17,17,9,9,35,35,0), // ind: 94
                    new SpriteFrame(101,770,12,16,12,10,35,35,0), // ind: 95
                    new SpriteFrame(119,536,12,16,11,10,35,35,0), // ind: 96
                    new SpriteFrame(119,554,12,16,11,10,35,35,0), // ind: 97
                    new SpriteFrame(810,287,12,16,11,10,35,35,0), // ind: 98
                    new SpriteFrame(32,978,18,18,9,9,35,35,0), // ind: 99
                    new SpriteFrame(524,290,14,16,10,10,35,35,0), // ind: 100
                    new SpriteFrame(524,308,14,16,11,10,35,35,0), // ind: 101
                    new SpriteFrame(524,326,14,16,11,10,35,35,0), // ind: 102
                    new SpriteFrame(218,715,19,16,0,10,35,35,0), // ind: 103
                    new SpriteFrame(524,344,14,16,11,10,35,35,0), // ind: 104
                    new SpriteFrame(810,305,12,16,12,10,35,35,0), // ind: 105
                    new SpriteFrame(400,1003,17,16,9,10,35,35,0), // ind: 106
                    new SpriteFrame(438,1003,16,16,10,10,35,35,0), // ind: 107
                    new SpriteFrame(474,1003,15,16,11,10,35,35,0), // ind: 108
                    new SpriteFrame(112,1003,17,20,9,10,35,35,0), // ind: 109
                    new SpriteFrame(810,323,12,16,12,10,35,35,0), // ind: 110
                    new SpriteFrame(524,362,14,16,11,10,35,35,0), // ind: 111
                    new SpriteFrame(524,380,14,16,10,10,35,35,0), // ind: 112
                    new SpriteFrame(559,1003,14,16,11,10,35,35,0), // ind: 113
                    new SpriteFrame(336,1003,20,16,7,10,35,35,0), // ind: 114
                    new SpriteFrame(491,1003,15,16,11,10,35,35,0), // ind: 115
                    new SpriteFrame(575,1003,14,16,10,10,35,35,0), // ind: 116
                    new SpriteFrame(230,779,15,13,10,14,35,35,0), // ind: 117
                    new SpriteFrame(797,395,11,12,12,14,35,35,0), // ind: 118
                    new SpriteFrame(101,794,11,12,11,14,35,35,0), // ind: 119
                    new SpriteFrame(716,1003,16,14,10,9,35,35,0), // ind: 120
                    new SpriteFrame(185,1003,23,17,5,9,35,35,0), // ind: 121
                    new SpriteFrame(1011,557,12,17,11,9,35,35,0), // ind: 122
                    new SpriteFrame(140,349,24,22,11,4,35,35,0), // ind: 123
                    new SpriteFrame(87,1003,23,20,0,6,35,35,0), // ind: 124
                    new SpriteFrame(863,508,22,15,0,11,35,35,0), // ind: 125
                    new SpriteFrame(71,978,16,22,9,4,35,35,0), // ind: 126
                    new SpriteFrame(210,1003,23,17,6,9,35,35,0), // ind: 127
                    new SpriteFrame(540,215,11,15,11,11,35,35,0), // ind: 128
                    new SpriteFrame(591,1003,14,16,10,10,35,35,0), // ind: 129
                    new SpriteFrame(690,1003,11,15,11,11,35,35,0), // ind: 130
                    new SpriteFrame(1011,576,12,17,11,9,35,35,0), // ind: 131
                    new SpriteFrame(131,1003,16,20,9,6,35,35,0), // ind: 132
                    new SpriteFrame(703,1003,11,15,12,11,35,35,0), // ind: 133
                    new SpriteFrame(607,1003,14,16,10,10,35,35,0), // ind: 134
                    new SpriteFrame(540,125,12,16,11,10,35,35,0), // ind: 135
                    new SpriteFrame(1011,595,12,17,11,9,35,35,0), // ind: 136
                    new SpriteFrame(1011,614,12,17,12,9,35,35,0), // ind: 137
                    new SpriteFrame(149,1003,16,19,10,10,35,35,0), // ind: 138
                    new SpriteFrame(380,1003,18,16,8,10,35,35,0), // ind: 139
                    new SpriteFrame(623,1003,14,16,10,10,35,35,0), // ind: 140
                    new SpriteFrame(508,1003,15,16,9,10,35,35,0), // ind: 141
                    new SpriteFrame(525,1003,15,16,10,10,35,35,0), // ind: 142
                    new SpriteFrame(235,1003,18,17,9,9,35,35,0), // ind: 143
                    new SpriteFrame(542,1003,15,16,10,10,35,35,0), // ind: 144
                    new SpriteFrame(639,1003,14,16,11,10,35,35,0), // ind: 145
                    new SpriteFrame(540,143,12,16,12,10,35,35,0), // ind: 146
                    new SpriteFrame(655,1003,14,16,11,10,35,35,0), // ind: 147
                    new SpriteFrame(167,1003,16,18,10,10,35,35,0), // ind: 148
                    new SpriteFrame(540,161,12,16,11,10,35,35,0), // ind: 149
                    new SpriteFrame(419,1003,17,16,9,10,35,35,0), // ind: 150
                    new SpriteFrame(218,695,19,18,9,10,35,35,0), // ind: 151
                    new SpriteFrame(456,1003,16,16,9,10,35,35,0), // ind: 152
                    new SpriteFrame(358,1003,20,16,7,10,35,35,0), // ind: 153
                    new SpriteFrame(540,179,12,16,12,10,35,35,0), // ind: 154
                    new SpriteFrame(312,1003,22,16,7,10,35,35,0), // ind: 155
                    new SpriteFrame(426,411,12,17,12,9,35,35,0), // ind: 156
                    new SpriteFrame(114,794,11,12,12,14,35,35,0), // ind: 157
                    new SpriteFrame(166,349,13,14,10,14,35,35,0), // ind: 158
                    new SpriteFrame(127,794,11,12,12,14,35,35,0), // ind: 159
                    new SpriteFrame(540,197,11,16,11,10,35,35,0), // ind: 160
                    new SpriteFrame(426,430,12,17,12,9,35,35,0), // ind: 161
                    new SpriteFrame(140,794,11,12,12,14,35,35,0), // ind: 162
                    new SpriteFrame(153,794,11,12,12,14,35,35,0), // ind: 163
                    new SpriteFrame(166,794,11,12,11,14,35,35,0), // ind: 164
                    new SpriteFrame(179,794,11,12,11,14,35,35,0), // ind: 165
                    new SpriteFrame(192,794,11,12,11,14,35,35,0), // ind: 166
                    new SpriteFrame(426,449,12,17,12,14,35,35,0), // ind: 167
                    new SpriteFrame(293,1003,17,17,9,14,35,35,0), // ind: 168
                    new SpriteFrame(336,373,13,14,11,14,35,35,0), // ind: 169
                    new SpriteFrame(205,794,11,12,11,14,35,35,0), // ind: 170
                    new SpriteFrame(671,1003,17,15,9,14,35,35,0), // ind: 171
                    new SpriteFrame(210,779,18,13,9,13,35,35,0), // ind: 172
                    new SpriteFrame(218,794,11,12,11,14,35,35,0), // ind: 173
                    new SpriteFrame(52,1002,16,21,10,5,35,35,0), // ind: 174
                    new SpriteFrame(426,468,12,17,12,9,35,35,0), // ind: 175
                    new SpriteFrame(426,487,12,17,12,9,35,35,0), // ind: 176
                    new SpriteFrame(70,1002,15,21,10,5,35,35,0), // ind: 177
                    new SpriteFrame(524,250,14,18,10,9,35,35,0), // ind: 178
                    new SpriteFrame(524,270,14,18,10,9,35,35,0), // ind: 179
                    new SpriteFrame(52,978,17,22,9,4,35,35,0), // ind: 180
                    new SpriteFrame(89,978,16,22,10,4,35,35,0), // ind: 181
                    new SpriteFrame(336,389,12,17,11,9,35,35,0), // ind: 182
                }
            ),
            // atlas group [atlas_lo11]
            new FrameGroup("atlas_lo11",
                new SpriteFrame[]
                { 
                    new SpriteFrame(1,1,147,290,0,0,148,298,0), // ind: 0
                    new SpriteFrame(1,293,123,120,0,0,123,120,0), // ind: 1
                    new SpriteFrame(1,415,125,95,0,0,125,96,0), // ind: 2
                    new SpriteFrame(1,512,217,211,42,92,356,382,0), // ind: 3
                    new SpriteFrame(336,1,182,174,56,81,333,330,0), // ind: 4
                    new SpriteFrame(220,490,162,158,112,67,388,321,0), // ind: 5
                    new SpriteFrame(150,1,184,180,76,44,365,271,0), // ind: 6
                    new SpriteFrame(1,725,181,174,72,43,345,274,0), // ind: 7
                    new SpriteFrame(128,293,214,195,107,89,437,378,0), // ind: 8
                    new SpriteFrame(184,725,203,166,60,33,330,245,0), // ind: 9
                    new SpriteFrame(1,901,144,51,0,0,144,51,0), // ind: 10
                    new SpriteFrame(220,650,332,70,2,2,336,74,0), // ind: 11
                    new SpriteFrame(150,183,227,94,1,1,234,96,0), // ind: 12
                    new SpriteFrame(377,183,-227,94,1,1,234,96,0), // ind: 13
                    new SpriteFrame(379,177,76,72,94,86,237,158,0), // ind: 14
                    new SpriteFrame(147,901,79,88,132,70,237,158,0), // ind: 15
                    new SpriteFrame(344,279,118,152,105,6,237,158,0), // ind: 16
                    new SpriteFrame(384,433,93,143,27,15,237,158,0), // ind: 17
                    new SpriteFrame(228,893,112,112,0,0,112,112,0), // ind: 18
                    new SpriteFrame(342,893,112,112,0,0,112,112,0), // ind: 19
                    new SpriteFrame(457,177,78,78,0,0,78,78,0), // ind: 20
                    new SpriteFrame(389,722,103,103,0,0,103,103,0), // ind: 21
                    new SpriteFrame(520,1,91,91,7,7,105,105,0), // ind: 22
                    new SpriteFrame(520,94,80,81,4,3,88,84,0), // ind: 23
                    new SpriteFrame(464,257,91,91,7,7,105,105,0), // ind: 24
                    new SpriteFrame(537,177,100,72,0,0,0,0,0), // ind: 25
                    new SpriteFrame(456,827,142,103,0,0,0,0,0), // ind: 26
                    new SpriteFrame(1,954,98,66,0,0,0,0,0), // ind: 27
                    new SpriteFrame(613,1,102,167,0,0,0,0,0), // ind: 28
                    new SpriteFrame(464,350,80,81,0,0,0,0,0), // ind: 29
                    new SpriteFrame(479,433,88,143,13,21,120,190,0), // ind: 30
                    new SpriteFrame(557,251,102,48,7,12,119,72,0), // ind: 31
                    new SpriteFrame(384,578,102,49,7,11,119,72,0), // ind: 32
                    new SpriteFrame(488,578,102,49,7,11,119,72,0), // ind: 33
                    new SpriteFrame(546,350,102,49,7,11,119,72,0), // ind: 34
                    new SpriteFrame(456,932,102,49,7,11,119,72,0), // ind: 35
                    new SpriteFrame(560,932,102,49,7,11,119,72,0), // ind: 36
                    new SpriteFrame(569,499,33,47,19,14,70,70,0), // ind: 37
                    new SpriteFrame(697,694,33,46,19,13,70,70,0), // ind: 38
                    new SpriteFrame(597,734,32,48,20,13,70,70,0), // ind: 39
                    new SpriteFrame(608,597,31,47,22,13,70,70,0), // ind: 40
                    new SpriteFrame(627,548,31,47,22,13,70,70,0), // ind: 41
                    new SpriteFrame(604,499,32,47,19,13,70,70,0), // ind: 42
                    new SpriteFrame(600,883,51,47,9,13,70,70,0), // ind: 43
                    new SpriteFrame(569,401,35,47,19,13,70,70,0), // ind: 44
                    new SpriteFrame(560,684,35,49,18,13,70,70,0), // ind: 45
                    new SpriteFrame(665,646,35,46,19,14,70,70,0), // ind: 46
                    new SpriteFrame(664,932,40,47,16,14,70,70,0), // ind: 47
                    new SpriteFrame(569,450,35,47,18,13,70,70,0), // ind: 48
                    new SpriteFrame(600,784,31,48,19,13,70,70,0), // ind: 49
                    new SpriteFrame(597,684,33,48,19,12,70,70,0), // ind: 50
                    new SpriteFrame(422,827,32,57,20,3,70,70,0), // ind: 51
                    new SpriteFrame(389,827,31,58,22,12,70,70,0), // ind: 52
                    new SpriteFrame(676,170,31,57,21,3,70,70,0), // ind: 53
                    new SpriteFrame(494,722,31,57,21,3,70,70,0), // ind: 54
                    new SpriteFrame(639,170,35,57,17,3,70,70,0), // ind: 55
                    new SpriteFrame(612,301,52,47,10,13,70,70,0), // ind: 56
                    new SpriteFrame(661,229,35,57,19,4,70,70,0), // ind: 57
                    new SpriteFrame(702,792,33,46,18,14,70,70,0), // ind: 58
                    new SpriteFrame(632,646,31,47,20,13,70,70,0), // ind: 59
                    new SpriteFrame(641,597,31,47,22,13,70,70,0), // ind: 60
                    new SpriteFrame(664,695,31,47,21,13,70,70,0), // ind: 61
                    new SpriteFrame(527,722,31,57,21,3,70,70,0), // ind: 62
                    new SpriteFrame(560,735,35,48,19,13,70,70,0), // ind: 63
                    new SpriteFrame(653,883,51,47,10,13,70,70,0), // ind: 64
                    new SpriteFrame(686,744,35,46,18,14,70,70,0), // ind: 65
                    new SpriteFrame(344,433,37,47,17,13,70,70,0), // ind: 66
                    new SpriteFrame(631,734,31,48,23,13,70,70,0), // ind: 67
                    new SpriteFrame(101,954,40,48,15,12,70,70,0), // ind: 68
                    new SpriteFrame(557,301,53,47,9,13,70,70,0), // ind: 69
                    new SpriteFrame(600,834,52,47,8,13,70,70,0), // ind: 70
                    new SpriteFrame(554,629,52,53,9,13,70,70,0), // ind: 71
                    new SpriteFrame(654,833,46,47,13,13,70,70,0), // ind: 72
                    new SpriteFrame(592,548,33,47,20,13,70,70,0), // ind: 73
                    new SpriteFrame(723,742,32,46,19,14,70,70,0), // ind: 74
                    new SpriteFrame(633,784,51,47,10,13,70,70,0), // ind: 75
                    new SpriteFrame(606,401,61,68,23,28,106,106,0), // ind: 76
                    new SpriteFrame(666,288,62,52,22,44,106,106,0), // ind: 77
                    new SpriteFrame(638,471,53,66,27,28,106,106,0), // ind: 78
                    new SpriteFrame(660,539,65,55,21,22,106,106,0), // ind: 79
                    new SpriteFrame(732,658,65,54,21,19,106,106,0), // ind: 80
                    new SpriteFrame(698,229,65,51,21,19,106,106,0), // ind: 81
                    new SpriteFrame(709,170,65,51,21,22,106,106,0), // ind: 82
                    new SpriteFrame(702,596,63,60,22,25,106,106,0), // ind: 83
                    new SpriteFrame(669,398,44,46,21,25,86,86,0), // ind: 84
                    new SpriteFrame(456,983,44,38,21,33,86,86,0), // ind: 85
                    new SpriteFrame(698,342,39,46,24,24,86,86,0), // ind: 86
                    new SpriteFrame(650,350,46,46,20,21,86,86,0), // ind: 87
                    new SpriteFrame(730,282,48,43,19,18,86,86,0), // ind: 88
                    new SpriteFrame(542,785,48,39,19,17,86,86,0), // ind: 89
                    new SpriteFrame(494,785,46,40,20,20,86,86,0), // ind: 90
                    new SpriteFrame(765,223,41,43,22,24,86,86,0), // ind: 91
                    new SpriteFrame(548,983,43,39,15,24,70,70,0), // ind: 92
                    new SpriteFrame(593,983,43,39,15,25,70,70,0), // ind: 93
                    new SpriteFrame(693,446,39,47,17,15,70,70,0), // ind: 94
                    new SpriteFrame(715,390,45,45,14,11,70,70,0), // ind: 95
                    new SpriteFrame(780,268,45,44,14,8,70,70,0), // ind: 96
                    new SpriteFrame(638,983,46,37,13,7,70,70,0), // ind: 97
                    new SpriteFrame(502,983,44,39,14,10,70,70,0), // ind: 98
                    new SpriteFrame(739,327,40,45,16,14,70,70,0), // ind: 99
                    new SpriteFrame(810,314,45,64,6,0,53,66,0), // ind: 100
                    new SpriteFrame(717,1,41,64,10,0,53,66,0), // ind: 101
                    new SpriteFrame(717,67,41,64,10,0,53,66,0), // ind: 102
                    new SpriteFrame(802,1,39,63,12,1,53,66,0), // ind: 103
                    new SpriteFrame(760,1,40,64,11,0,53,66,0), // ind: 104
                    new SpriteFrame(760,67,40,64,11,0,53,66,0), // ind: 105
                    new SpriteFrame(776,133,40,64,11,0,53,66,0), // ind: 106
                    new SpriteFrame(802,66,39,63,12,1,53,66,0), // ind: 107
                    new SpriteFrame(767,563,40,65,11,0,53,66,0), // ind: 108
                    new SpriteFrame(808,199,40,64,11,0,53,66,0), // ind: 109
                    new SpriteFrame(727,495,40,66,11,0,53,66,0), // ind: 110
                    new SpriteFrame(762,374,46,64,5,0,53,66,0), // ind: 111
                    new SpriteFrame(769,440,46,64,4,0,53,66,0), // ind: 112
                    new SpriteFrame(817,440,52,59,9,0,62,59,0), // ind: 113
                    new SpriteFrame(810,380,54,58,8,1,62,59,0), // ind: 114
                    new SpriteFrame(896,59,54,56,8,2,62,59,0), // ind: 115
                    new SpriteFrame(769,506,54,54,7,3,62,59,0), // ind: 116
                    new SpriteFrame(931,117,54,54,6,3,62,59,0), // ind: 117
                    new SpriteFrame(931,173,54,54,7,3,62,59,0), // ind: 118
                    new SpriteFrame(928,1,56,56,6,2,62,59,0), // ind: 119
                    new SpriteFrame(901,229,53,56,7,3,62,59,0), // ind: 120
                    new SpriteFrame(874,118,55,56,7,3,62,59,0), // ind: 121
                    new SpriteFrame(874,1,52,56,7,3,62,59,0), // ind: 122
                    new SpriteFrame(952,59,54,56,8,2,62,59,0), // ind: 123
                    new SpriteFrame(850,191,49,58,12,0,62,59,0), // ind: 124
                    new SpriteFrame(850,251,49,58,12,0,62,59,0), // ind: 125
                    new SpriteFrame(857,311,48,58,12,0,62,59,0), // ind: 126
                    new SpriteFrame(843,59,51,57,9,1,62,59,0), // ind: 127
                    new SpriteFrame(866,371,60,57,0,1,62,59,0), // ind: 128
                    new SpriteFrame(818,131,54,58,7,0,62,59,0), // ind: 129
                    new SpriteFrame(928,348,46,61,8,0,56,61,0), // ind: 130
                    new SpriteFrame(976,348,46,61,8,0,56,61,0), // ind: 131
                    new SpriteFrame(928,411,46,59,8,2,56,61,0), // ind: 132
                    new SpriteFrame(976,411,46,58,8,3,56,61,0), // ind: 133
                    new SpriteFrame(956,289,51,57,3,4,56,61,0), // ind: 134
                    new SpriteFrame(956,229,52,58,2,3,56,61,0), // ind: 135
                    new SpriteFrame(907,287,47,59,7,2,56,61,0), // ind: 136
                    new SpriteFrame(976,471,42,61,8,0,56,61,0), // ind: 137
                    new SpriteFrame(871,430,42,61,8,0,56,61,0), // ind: 138
                    new SpriteFrame(959,534,42,60,8,1,56,61,0), // ind: 139
                    new SpriteFrame(915,472,42,61,8,0,56,61,0), // ind: 140
                    new SpriteFrame(871,493,42,61,8,0,56,61,0), // ind: 141
                    new SpriteFrame(825,501,42,61,8,0,56,61,0), // ind: 142
                    new SpriteFrame(959,666,46,67,4,2,50,69,0), // ind: 143
                    new SpriteFrame(909,673,45,67,5,2,50,69,0), // ind: 144
                    new SpriteFrame(869,556,44,67,6,2,50,69,0), // ind: 145
                    new SpriteFrame(915,535,42,67,8,2,50,69,0), // ind: 146
                    new SpriteFrame(915,604,42,67,8,2,50,69,0), // ind: 147
                    new SpriteFrame(956,735,42,66,8,3,50,69,0), // ind: 148
                    new SpriteFrame(848,694,42,67,8,2,50,69,0), // ind: 149
                    new SpriteFrame(799,704,42,67,8,2,50,69,0), // ind: 150
                    new SpriteFrame(860,625,47,67,2,2,50,69,0), // ind: 151
                    new SpriteFrame(959,596,47,68,2,1,50,69,0), // ind: 152
                    new SpriteFrame(809,564,49,69,0,0,50,69,0), // ind: 153
                    new SpriteFrame(799,635,47,67,3,2,50,69,0), // ind: 154
                    new SpriteFrame(843,763,87,92,0,2,87,105,0), // ind: 155
                    new SpriteFrame(757,773,84,96,3,9,87,105,0), // ind: 156
                }
            ),
        };
        
        // Each AnimationTrack pairs a name with an ordered int array. The array is a sequence, not
        // a set, so repeats and back-steps are kept as written. For example, "whale" runs
        // 120,121,122,121,120,123,124,125,124,123, stepping up and then back, and "pingvin_read"
        // lists 1038 four times in a row. Values reach 1540, far past the largest group,
        // atlas_lo8, whose index comments end at 203. They are therefore not positions inside any
        // one group's array. Single-value tracks such as "logo" {1237} hold one value.
        this.tracks = new AnimationTrack[] 
        { 
            new AnimationTrack("splash", new int[]{1,2,3,4,5,6}),
            new AnimationTrack("clouds", new int[]{7,8,9,10}),
            new AnimationTrack("stage", new int[]{119,11,12,13,14,15,16,17,18,19,20,21,22,23,24}),
            new AnimationTrack("whale", new int[]{120,121,122,121,120,123,124,125,124,123}),
            new AnimationTrack("whale_spray", new int[]{25,26,126,27,28,127,29,30,128}),
            new AnimationTrack("skycolor", new int[]{129,130,131,132,189,190,191,192,193,194}),
            new AnimationTrack("skycolor2", new int[]{133,134,135,136,195,196,197,198,199,200}),
            new AnimationTrack("story1", new int[]{137,31,201,202,138,139,140,203,141,204,205,142,143}),
            new AnimationTrack("tutorial_hand", new int[]{206,207,208,209,210,211}),
            new AnimationTrack("ice_long", new int[]{212,294,213}),
            new AnimationTrack("ice", new int[]{214,295,296,297,298,299,300,301,302,303}),
            new AnimationTrack("ice_broken", new int[]{304,305,306,307,308}),
            new AnimationTrack("sfx_ice", new int[]{144}),
            new AnimationTrack("sfx_ice_depth", new int[]{32}),
            new AnimationTrack("ice_long_r", new int[]{215,309,216}),
            new AnimationTrack("ice_r", new int[]{217,310,311,312,313,314,315,316,317,318}),
            new AnimationTrack("ice_broken_r", new int[]{319,320,321,322,323}),
            new AnimationTrack("sfx_ice_depth_r", new int[]{33}),
            new AnimationTrack("achievements", new int[]{218,324,325,381,382,326,383,384,385,386,387,388,389,390,391,392,393,327,394,395,396,328,397,329,398,399,400,401,402,403,404,405,406,407,408,409,410,411,412,413,414,415,416,417,418,419,330,420,421,422,423,424,425,426,465,219,466,34,35}),
            new AnimationTrack("character_select", new int[]{389,467,468}),
            new AnimationTrack("special", new int[]{469,470,412,471,472,473}),
            new AnimationTrack("shark", new int[]{427,474,475,476,477,478,479,480,481,482,220,483}),
            new AnimationTrack("star", new int[]{484,485,486,487,488,489,490,491,492,493,494,495,496,497,498,499}),
            new AnimationTrack("star_step", new int[]{500,588,501,502,503,504,505,494,495,506,507,508}),
            new AnimationTrack("turtle_swim", new int[]{589,590,591,592,593,594,595,596,597,598}),
            new AnimationTrack("turtle_board", new int[]{599,600,601,602,603,604,605,606,607,608}),
            new AnimationTrack("seal_crawl", new int[]{609,610,611,612,613,614,615,616,221}),
            new AnimationTrack("seal_dive", new int[]{706,707,617,618,428,619,620,708,621}),
            new AnimationTrack("seal_sleep", new int[]{709,710,711,622,331,712}),
            new AnimationTrack("octopus", new int[]{429,332,430,623,333,509,222}),
            new AnimationTrack("ink", new int[]{713,714,715}),
            new AnimationTrack("hill", new int[]{716,717,36}),
            new AnimationTrack("sword", new int[]{624}),
            new AnimationTrack("sword2", new int[]{625}),
            new AnimationTrack("hole", new int[]{37}),
            new AnimationTrack("stage2", new int[]{718,431,719,145,38,334,39,146,335,720,432,147,148,721,722}),
            new AnimationTrack("panda_jump", new int[]{433,723,724,725,726,727,728,729,434,510,730,731,732,435,436,733,734,511,735,437,512,513,736,438}),
            new AnimationTrack("panda_die_hole", new int[]{813,814,737,738,815,816,739,817}),
            new AnimationTrack("panda_die", new int[]{818,819,740,741,439,223,440}),
            new AnimationTrack("panda_run", new int[]{820,821,822,823,824,825}),
            new AnimationTrack("panda_win", new int[]{826,827,828,514,441,829,830,831,832}),
            new AnimationTrack("panda_slide", new int[]{833,834}),
            new AnimationTrack("panda_lslide", new int[]{835,836}),
            new AnimationTrack("panda_rslide", new int[]{837,838}),
            new AnimationTrack("robot_jump", new int[]{626,627,839,840,841,842,843,742,844,743,628,744,336,745,746,845,846,847,848,849,850,747,851,748}),
            new AnimationTrack("robot_die_hole", new int[]{442,852,853,854,855,856}),
            new AnimationTrack("robot_die", new int[]{149,40,41,42,43,44,45}),
            new AnimationTrack("robot_run", new int[]{857,858,443,859,860,444}),
            new AnimationTrack("robot_win", new int[]{861,862,445,863,864,865,866,867}),
            new AnimationTrack("robot_slide", new int[]{868,869,870}),
            new AnimationTrack("robot_lslide", new int[]{446,150}),
            new AnimationTrack("robot_rslide", new int[]{515,337}),
            new AnimationTrack("pingvin_jump", new int[]{516,871,872,873,517,518,874,519,520,447,875,876,877,878,521,879,880,881,882,883,749,884,885,750}),
            new AnimationTrack("pingvin_die_hole", new int[]{886,887,888,889,890,891,892,893,894,895}),
            new AnimationTrack("pingvin_die", new int[]{896,897,898,899,900,901,1017}),
            new AnimationTrack("pingvin_run", new int[]{1018,1019,1020,1021,1022,1023}),
            new AnimationTrack("pingvin_win", new int[]{1024,1025,1026,1027,1028,1029}),
            new AnimationTrack("pingvin_slide", new int[]{1030,1031,1032,1033}),
            new AnimationTrack("pingvin_lslide", new int[]{338,339}),
            new AnimationTrack("pingvin_rslide", new int[]{340,151}),
            new AnimationTrack("store", new int[]{224,341,342,343,1034}),
            new AnimationTrack("menu_flag", new int[]{46,47,48,49}),
            new AnimationTrack("menu", new int[]{1035,1036,1037}),
            new AnimationTrack("pingvin_read", new int[]{50,1038,1038,1038,1038,1039,1040,1040,1040,1039,1041,1042,1043,1043,1044,1045,1046,1046,1046,1046,1046,1046,1046,1046,1047,1047,1047,1046,1046,1046,1046,1046,1046,1046,1046,1047,1047,1047,1046,1046,1046,1046,1046,1046,1046,1046,1047,1047,1047,1045,1044,1043,1043,1042,1041,1040,1040,1040,1039,1038,1038,1038}),
            new AnimationTrack("pingvin_waving", new int[]{1038,1048,1049,1050,1051,1052,1053,1053,1053,1053,1054,1055,1056,1057,1058,1059,1060,1061,1062,1063,1062,1061,1060,1059,1058,1057,1056,1055,1054,1051,1049,1048,1038}),
            new AnimationTrack("pingvin_yawns", new int[]{1064,1064,1064,1065,1066,1067,1068,1069,1070,1071,1072,1073,1074,1075,1076,1076,1076,1076,1077,1078,1079,1079,1064}),
            new AnimationTrack("penguin_jumps", new int[]{1080,1081,1082,1083,1084,1085,1086,1087,1088,1089,1090,1091,1092,1085,1086,1087,1088,1089,1090,1091,1092,1085,1086,1087,1088,1089,1090,1091,1092,1085,1086,1084,1083,1082,1081,1080}),
            new AnimationTrack("penguin_happy", new int[]{1093,1094,1093,1095,1096,1095,1093,1094,1093,1095,1096,1095,1093,1094,1093,1095,1096,1095,1080}),
            new AnimationTrack("packs", new int[]{1097,1098,1099,1100,1101}),
            new AnimationTrack("rain", new int[]{51,52,53,54,55,56,51,57}),
            new AnimationTrack("snow", new int[]{629,225,58}),
            new AnimationTrack("ocean_fx_fish", new int[]{522,630,523,630,522,631,632,631}),
            new AnimationTrack("ocean_fx_fish_r", new int[]{524,633,525,634,526,635,636,637}),
            new AnimationTrack("dolphin_idle", new int[]{1201,1202,1203,1204,1205,1206,1207,1208,1102,1209,1103,1210}),
            new AnimationTrack("dolphin_swim", new int[]{1211,1104,1212,1105,1213,1214,1215,1216,1217}),
            new AnimationTrack("dolphin_swim_c", new int[]{1218,1219,1220,1221,1222,1223,1106,1224,1107}),
            new AnimationTrack("dolphin_rot", new int[]{1225,1226,1227,1108,1228,1229,1230}),
            new AnimationTrack("water_dead_sfx", new int[]{638,1231,1232,1233,1234,1235,1236}),
            new AnimationTrack("logo", new int[]{1237}),
            new AnimationTrack("collections", new int[]{751,527,752,226,902,227,639,753,754,344,755,228,756,229,230,903,757,528,231,232,345,233,529,758,1238,759,760,530,531,532}),
            new AnimationTrack("baners", new int[]{1239,1240,1241,1242,1243}),
            new AnimationTrack("clear", new int[]{1244,1245}),
            new AnimationTrack("teleports", new int[]{761,1246,346,1247,1248}),
            new AnimationTrack("water_sfx", new int[]{1249}),
            new AnimationTrack("iceberg", new int[]{1384}),
            new AnimationTrack("snowdust", new int[]{1250,1251,1385,1386}),
            new AnimationTrack("decors", new int[]{1387,1388,1389,1390,1391,1392,1393}),
            new AnimationTrack("dialogs", new int[]{762,1394,904,905,533,763,1252,764,765,1395,1396,766}),
            new AnimationTrack("dialogs_m", new int[]{1397}),
            new AnimationTrack("dialogs_pingvins", new int[]{1398,1399,1253,1400,1401,138,152,153}),
            new AnimationTrack("buttons", new int[]{154,767,1402,1403,155,156,234,157,158,159,59,160,534,161,535,162,163,164,536,537,538,768,165,539,60,347,61,166,62,1404,1405,167,63,168,64,65,66,67,68}),
            new AnimationTrack("social_icons", new int[]{1406,1407,1408}),
            new AnimationTrack("item_icons", new int[]{1254,1255,1409,540,235,1410,236,483,69,1411,1412,70,769,1413,906,640,169}),
            new AnimationTrack("bonus", new int[]{641,907,770,541,237,238,542,543,908,909,910,771,772,544,239,240,241,773,911}),
            new AnimationTrack("buoy", new int[]{1414}),
            new AnimationTrack("fish_ui", new int[]{1415,1416,1417,1418,1419,1420,1109}),
            new AnimationTrack("font_logo", new int[]{1256,242,1110,243,912,1111,170,1112,1113,1257,1258,244,71,72,73,1114,774,545,913,546,348,1115,642,914,1259,245,74,915,246,916,1421,775,1422,547,643,1423,1424,1425,1426,1116,349,350,1117,917,1427,1118,1428,247,1429,1119,1430,1431,776,918,919,777,1432,248,920,171,1433,351,75,76,172,352,921,922,1260,644,353,923,77,249,1120,250,173,924,1121,925,926,1261,1122,778,251,779,780,927,645,1123,1262,1124,1434,354,1125,252,928,1435,929,930,174,1436,1263,1126,78,1127,646,1437,1264,1438,253,931,1128,1129,79,1439,1130,1440,175,548,647,648,1265,932,933,781,782,254,934,549,1131,255,1441,1266,1132,649,256,1442,1443,257,1444,1133,1445,1446,1267,1447,1134,783,1268,935,1448,936,1449,1269,1450,1451,1452,258,1453,784,1270,1135,1454,1455,937,1456,1457,1458,1459,1136,550,650,1137,1138,551,1271,1139,259,651,260,1140,176,261,177,355,1141,552,938,1272,553,356,262,178,785,554,263,939,179,264,265,1142,786,1273,1274,787,940,555,357,358,266,1143,941,1275,1276,359,788,1144,360,1277,942,1278,1145,943,944,945,946,789,361,362,363}),
            new AnimationTrack("font_blue_and_white", new int[]{80,267,652,653,947,180,268,181,182,1146,948,81,82,83,84,654,183,655,656,657,658,659,790,949,1147,85,269,270,271,448,1148,86,950,272,1149,1150,1151,1152,1153,556,273,449,1154,1155,951,952,1156,953,557,1157,274,1158,1159,1160,954,955,1161,1162,275,87,276,184,88,89,1163,1164,90,1165,1166,450,364,1167,91,277,1168,558,278,791,365,956,559,92,1279,560,792,1280,451,1281,957,1282,185,93,186,94,366,793,958,959,660,367,452,960,279,661,1169,961,1170,962,662,963,964,561,562,453,454,965,1171,966,368,663,664,665,666,369,95,1172,1173,1174,563,794,961,667,370,967,564,95,1175,1176,1177,1178,1179,371,1180,565,968,1181,1182,372,1154,969,970,1183,1184,1185,953,1149,1186,1283,971,972,795,1187,280,796,1188,281,1189,1190,282,373,1191,973,1284,1285,974,1286,975,566,455,797,96,1168,976,374,977,1192,978,668,90,1287,1193,798,1288,283,979,456,284,980,567,1289,1290,457,1291,981,375,982,983,97,285,286,669,984,985,986,987,988,376,568,569,1292,1293,989,570,571,572,377,573,98,670,99}),
            new AnimationTrack("font_blue", new int[]{100,101,1294,671,1295,287,102,458,378,187,288,103,104,105,379,672,459,1296,990,673,1297,1298,674,675,1299,106,107,289,108,290,991,1300,1301,676,677,1302,1194,1195,678,1303,1304,1305,1306,992,1307,1308,1309,679,1310,1311,1312,1313,1314,799,1315,1316,800,1317,460,680,461,109,110,111,801,681,291,1196,802,682,683,684,112,380,803,113,1318,685,993,804,805,574,686,575,687,1319,576,806,688,1320,462,114,463,115,1321,577,807,994,1197,1322,578,689,579,690,1198,691,1199,692,1323,693,1200,1324,580,1325,1326,1327,808,1328,581,995,582,996,809,997,1329,292,293,1330,998,1331,694,1332,1333,1334,999,1329,695,1335,1336,1337,1338,1339,696,697,1340,1000,1341,1001,1002,1342,1307,1343,1309,1344,810,1003,1345,1346,1347,1348,1349,1350,1351,1352,1353,1354,1355,1004,1356,1005,801,1357,1358,698,1359,1360,1361,583,464,1006,1362,1363,811,584,1364,1007,1365,812,1366,1367,1368,1369,1008,1370,1371,585,1372,586,587,699,700,1373,1374,1009,1375,1010,1376,701,116,117,1011,1012,1013,1377,1014,1378,1333,702,703,1379,1380,1015,704,705,1381,1382,1016,118,1383,188}),
            new AnimationTrack("panda_jump_mini", new int[]{1460,1461,1462,1463,1464,1465,1466,1467}),
            new AnimationTrack("robot_jump_mini", new int[]{1468,1469,1470,1471,1472,1473,1474,1475}),
            new AnimationTrack("pingvin_jump_mini", new int[]{1476,1477,1478,1479,1480,1481,1482,1483}),
            new AnimationTrack("baby_penguin_1", new int[]{1484,1485,1486,1487,1488,1489,1490,1491,1492,1493,1494,1487,1488,1489,1490,1491,1492,1493,1494,1486,1485,1484,1495,1496,1495}),
            new AnimationTrack("baby_penguin_2", new int[]{1497,1498,1499,1500,1501,1502,1503,1504,1505,1506,1507,1498,1497,1508,1509,1510,1511,1512,1513}),
            new AnimationTrack("baby_penguin_3", new int[]{1514,1515,1516,1517,1518,1519,1520,1519,1518,1519,1520,1519,1518,1517,1516,1521,1522,1523,1524,1525,1526,1525,1524,1525,1526,1525,1524,1523,1522}),
            new AnimationTrack("penguin_mom", new int[]{1527,1528,1529,1530,1531,1532,1531,1530,1533,1534,1533,1530,1531,1532,1529,1528,1535,1536,1537,1535,1538,1535}),
            new AnimationTrack("cage_mini", new int[]{1539,1540}),
        };
    }
}
