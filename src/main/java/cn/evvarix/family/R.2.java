package cn.evvarix.family;

/**
 * Excerpt of the generated resource index. This slice contains only the
 * dimension identifiers from dp130 through dp582, which are the resource ids
 * for the dp-based sizes. The rest of the class is in other files.
 */
public final class R {
    public static final class dimen {
        public static final int dp130 = 0x7f060089;

        public static final int dp131 = 0x7f06008a;

        public static final int dp132 = 0x7f06008b;

        public static final int dp133 = 0x7f06008c;

        public static final int dp134 = 0x7f06008d;

        public static final int dp135 = 0x7f06008e;

        public static final int dp136 = 0x7f06008f;

        public static final int dp137 = 0x7f060090;

        public static final int dp138 = 0x7f060091;

        public static final int dp139 = 0x7f060092;

        public static final int dp14 = 0x7f060015;

        public static final int dp140 = 0x7f060093;

        public static final int dp141 = 0x7f060094;

        public static final int dp142 = 0x7f060095;

        public static final int dp143 = 0x7f060096;

        public static final int dp144 = 0x7f060097;

        public static final int dp145 = 0x7f060098;

        public static final int dp146 = 0x7f060099;

        public static final int dp147 = 0x7f06009a;

        public static final int dp148 = 0x7f06009b;

        public static final int dp149 = 0x7f06009c;

        public static final int dp15 = 0x7f060016;

        public static final int dp150 = 0x7f06009d;

        public static final int dp151 = 0x7f06009e;

        public static final int dp152 = 0x7f06009f;

        public static final int dp153 = 0x7f0600a0;

        public static final int dp154 = 0x7f0600a1;

        public static final int dp155 = 0x7f0600a2;

        public static final int dp156 = 0x7f0600a3;

        public static final int dp157 = 0x7f0600a4;

        public static final int dp158 = 0x7f0600a5;

        public static final int dp159 = 0x7f0600a6;

        public static final int dp16 = 0x7f060017;

        public static final int dp160 = 0x7f0600a7;

        public static final int dp161 = 0x7f0600a8;

        public static final int dp162 = 0x7f0600a9;

        public static final int dp163 = 0x7f0600aa;

        public static final int dp164 = 0x7f0600ab;

        public static final int dp165 = 0x7f0600ac;

        public static final int dp166 = 0x7f0600ad;

        public static final int dp167 = 0x7f0600ae;

        public static final int dp168 = 0x7f0600af;

        public static final int dp169 = 0x7f0600b0;

        public static final int dp17 = 0x7f060018;

        public static final int dp170 = 0x7f0600b1;

        public static final int dp171 = 0x7f0600b2;

        public static final int dp172 = 0x7f0600b3;

        public static final int dp173 = 0x7f0600b4;

        public static final int dp174 = 0x7f0600b5;

        public static final int dp175 = 0x7f0600b6;

        public static final int dp176 = 0x7f0600b7;

        public static final int dp177 = 0x7f0600b8;

        public static final int dp178 = 0x7f0600b9;

        public static final int dp179 = 0x7f0600ba;

        public static final int dp18 = 0x7f060019;

        public static final int dp180 = 0x7f0600bb;

        public static final int dp181 = 0x7f0600bc;

        public static final int dp182 = 0x7f0600bd;

        public static final int dp183 = 0x7f0600be;

        public static final int dp184 = 0x7f0600bf;

        public static final int dp185 = 0x7f0600c0;

        public static final int dp186 = 0x7f0600c1;

        public static final int dp187 = 0x7f0600c2;

        public static final int dp188 = 0x7f0600c3;

        public static final int dp189 = 0x7f0600c4;

        public static final int dp19 = 0x7f06001a;

        public static final int dp190 = 0x7f0600c5;

        public static final int dp191 = 0x7f0600c6;

        public static final int dp192 = 0x7f0600c7;

        public static final int dp193 = 0x7f0600c8;

        public static final int dp194 = 0x7f0600c9;

        public static final int dp195 = 0x7f0600ca;

        public static final int dp196 = 0x7f0600cb;

        public static final int dp197 = 0x7f0600cc;

        public static final int dp198 = 0x7f0600cd;

        public static final int dp199 = 0x7f0600ce;

        public static final int dp2 = 0x7f060009;

        public static final int dp20 = 0x7f06001b;

        public static final int dp200 = 0x7f0600cf;

        public static final int dp201 = 0x7f0600d0;

        public static final int dp202 = 0x7f0600d1;

        public static final int dp203 = 0x7f0600d2;

        public static final int dp204 = 0x7f0600d3;

        public static final int dp205 = 0x7f0600d4;

        public static final int dp206 = 0x7f0600d5;

        public static final int dp207 = 0x7f0600d6;

        public static final int dp208 = 0x7f0600d7;

        public static final int dp209 = 0x7f0600d8;

        public static final int dp21 = 0x7f06001c;

        public static final int dp210 = 0x7f0600d9;

        public static final int dp211 = 0x7f0600da;

        public static final int dp212 = 0x7f0600db;

        public static final int dp213 = 0x7f0600dc;

        public static final int dp214 = 0x7f0600dd;

        public static final int dp215 = 0x7f0600de;

        public static final int dp216 = 0x7f0600df;

        public static final int dp217 = 0x7f0600e0;

        public static final int dp218 = 0x7f0600e1;

        public static final int dp219 = 0x7f0600e2;

        public static final int dp22 = 0x7f06001d;

        public static final int dp220 = 0x7f0600e3;

        public static final int dp221 = 0x7f0600e4;

        public static final int dp222 = 0x7f0600e5;

        public static final int dp223 = 0x7f0600e6;

        public static final int dp224 = 0x7f0600e7;

        public static final int dp225 = 0x7f0600e8;

        public static final int dp226 = 0x7f0600e9;

        public static final int dp227 = 0x7f0600ea;

        public static final int dp228 = 0x7f0600eb;

        public static final int dp229 = 0x7f0600ec;

        public static final int dp23 = 0x7f06001e;

        public static final int dp230 = 0x7f0600ed;

        public static final int dp231 = 0x7f0600ee;

        public static final int dp232 = 0x7f0600ef;

        public static final int dp233 = 0x7f0600f0;

        public static final int dp234 = 0x7f0600f1;

        public static final int dp235 = 0x7f0600f2;

        public static final int dp236 = 0x7f0600f3;

        public static final int dp237 = 0x7f0600f4;

        public static final int dp238 = 0x7f0600f5;

        public static final int dp239 = 0x7f0600f6;

        public static final int dp24 = 0x7f06001f;

        public static final int dp240 = 0x7f0600f7;

        public static final int dp241 = 0x7f0600f8;

        public static final int dp242 = 0x7f0600f9;

        public static final int dp243 = 0x7f0600fa;

        public static final int dp244 = 0x7f0600fb;

        public static final int dp245 = 0x7f0600fc;

        public static final int dp246 = 0x7f0600fd;

        public static final int dp247 = 0x7f0600fe;

        public static final int dp248 = 0x7f0600ff;

        public static final int dp249 = 0x7f060100;

        public static final int dp25 = 0x7f060020;

        public static final int dp250 = 0x7f060101;

        public static final int dp251 = 0x7f060102;

        public static final int dp252 = 0x7f060103;

        public static final int dp253 = 0x7f060104;

        public static final int dp254 = 0x7f060105;

        public static final int dp255 = 0x7f060106;

        public static final int dp256 = 0x7f060107;

        public static final int dp257 = 0x7f060108;

        public static final int dp258 = 0x7f060109;

        public static final int dp259 = 0x7f06010a;

        public static final int dp26 = 0x7f060021;

        public static final int dp260 = 0x7f06010b;

        public static final int dp261 = 0x7f06010c;

        public static final int dp262 = 0x7f06010d;

        public static final int dp263 = 0x7f06010e;

        public static final int dp264 = 0x7f06010f;

        public static final int dp265 = 0x7f060110;

        public static final int dp266 = 0x7f060111;

        public static final int dp267 = 0x7f060112;

        public static final int dp268 = 0x7f060113;

        public static final int dp269 = 0x7f060114;

        public static final int dp27 = 0x7f060022;

        public static final int dp270 = 0x7f060115;

        public static final int dp271 = 0x7f060116;

        public static final int dp272 = 0x7f060117;

        public static final int dp273 = 0x7f060118;

        public static final int dp274 = 0x7f060119;

        public static final int dp275 = 0x7f06011a;

        public static final int dp276 = 0x7f06011b;

        public static final int dp277 = 0x7f06011c;

        public static final int dp278 = 0x7f06011d;

        public static final int dp279 = 0x7f06011e;

        public static final int dp28 = 0x7f060023;

        public static final int dp280 = 0x7f06011f;

        public static final int dp281 = 0x7f060120;

        public static final int dp282 = 0x7f060121;

        public static final int dp283 = 0x7f060122;

        public static final int dp284 = 0x7f060123;

        public static final int dp285 = 0x7f060124;

        public static final int dp286 = 0x7f060125;

        public static final int dp287 = 0x7f060126;

        public static final int dp288 = 0x7f060127;

        public static final int dp289 = 0x7f060128;

        public static final int dp29 = 0x7f060024;

        public static final int dp290 = 0x7f060129;

        public static final int dp291 = 0x7f06012a;

        public static final int dp292 = 0x7f06012b;

        public static final int dp293 = 0x7f06012c;

        public static final int dp294 = 0x7f06012d;

        public static final int dp295 = 0x7f06012e;

        public static final int dp296 = 0x7f06012f;

        public static final int dp297 = 0x7f060130;

        public static final int dp298 = 0x7f060131;

        public static final int dp299 = 0x7f060132;

        public static final int dp3 = 0x7f06000a;

        public static final int dp30 = 0x7f060025;

        public static final int dp300 = 0x7f060133;

        public static final int dp301 = 0x7f060134;

        public static final int dp302 = 0x7f060135;

        public static final int dp303 = 0x7f060136;

        public static final int dp304 = 0x7f060137;

        public static final int dp305 = 0x7f060138;

        public static final int dp306 = 0x7f060139;

        public static final int dp307 = 0x7f06013a;

        public static final int dp308 = 0x7f06013b;

        public static final int dp309 = 0x7f06013c;

        public static final int dp31 = 0x7f060026;

        public static final int dp310 = 0x7f06013d;

        public static final int dp311 = 0x7f06013e;

        public static final int dp312 = 0x7f06013f;

        public static final int dp313 = 0x7f060140;

        public static final int dp314 = 0x7f060141;

        public static final int dp315 = 0x7f060142;

        public static final int dp316 = 0x7f060143;

        public static final int dp317 = 0x7f060144;

        public static final int dp318 = 0x7f060145;

        public static final int dp319 = 0x7f060146;

        public static final int dp32 = 0x7f060027;

        public static final int dp320 = 0x7f060147;

        public static final int dp321 = 0x7f060148;

        public static final int dp322 = 0x7f060149;

        public static final int dp323 = 0x7f06014a;

        public static final int dp324 = 0x7f06014b;

        public static final int dp325 = 0x7f06014c;

        public static final int dp326 = 0x7f06014d;

        public static final int dp327 = 0x7f06014e;

        public static final int dp328 = 0x7f06014f;

        public static final int dp329 = 0x7f060150;

        public static final int dp33 = 0x7f060028;

        public static final int dp330 = 0x7f060151;

        public static final int dp331 = 0x7f060152;

        public static final int dp332 = 0x7f060153;

        public static final int dp333 = 0x7f060154;

        public static final int dp334 = 0x7f060155;

        public static final int dp335 = 0x7f060156;

        public static final int dp336 = 0x7f060157;

        public static final int dp337 = 0x7f060158;

        public static final int dp338 = 0x7f060159;

        public static final int dp339 = 0x7f06015a;

        public static final int dp34 = 0x7f060029;

        public static final int dp340 = 0x7f06015b;

        public static final int dp341 = 0x7f06015c;

        public static final int dp342 = 0x7f06015d;

        public static final int dp343 = 0x7f06015e;

        public static final int dp344 = 0x7f06015f;

        public static final int dp345 = 0x7f060160;

        public static final int dp346 = 0x7f060161;

        public static final int dp347 = 0x7f060162;

        public static final int dp348 = 0x7f060163;

        public static final int dp349 = 0x7f060164;

        public static final int dp35 = 0x7f06002a;

        public static final int dp350 = 0x7f060165;

        public static final int dp351 = 0x7f060166;

        public static final int dp352 = 0x7f060167;

        public static final int dp353 = 0x7f060168;

        public static final int dp354 = 0x7f060169;

        public static final int dp355 = 0x7f06016a;

        public static final int dp356 = 0x7f06016b;

        public static final int dp357 = 0x7f06016c;

        public static final int dp358 = 0x7f06016d;

        public static final int dp359 = 0x7f06016e;

        public static final int dp36 = 0x7f06002b;

        public static final int dp360 = 0x7f06016f;

        public static final int dp361 = 0x7f060170;

        public static final int dp362 = 0x7f060171;

        public static final int dp363 = 0x7f060172;

        public static final int dp364 = 0x7f060173;

        public static final int dp365 = 0x7f060174;

        public static final int dp366 = 0x7f060175;

        public static final int dp367 = 0x7f060176;

        public static final int dp368 = 0x7f060177;

        public static final int dp369 = 0x7f060178;

        public static final int dp37 = 0x7f06002c;

        public static final int dp370 = 0x7f060179;

        public static final int dp371 = 0x7f06017a;

        public static final int dp372 = 0x7f06017b;

        public static final int dp373 = 0x7f06017c;

        public static final int dp374 = 0x7f06017d;

        public static final int dp375 = 0x7f06017e;

        public static final int dp376 = 0x7f06017f;

        public static final int dp377 = 0x7f060180;

        public static final int dp378 = 0x7f060181;

        public static final int dp379 = 0x7f060182;

        public static final int dp38 = 0x7f06002d;

        public static final int dp380 = 0x7f060183;

        public static final int dp381 = 0x7f060184;

        public static final int dp382 = 0x7f060185;

        public static final int dp383 = 0x7f060186;

        public static final int dp384 = 0x7f060187;

        public static final int dp385 = 0x7f060188;

        public static final int dp386 = 0x7f060189;

        public static final int dp387 = 0x7f06018a;

        public static final int dp388 = 0x7f06018b;

        public static final int dp389 = 0x7f06018c;

        public static final int dp39 = 0x7f06002e;

        public static final int dp390 = 0x7f06018d;

        public static final int dp391 = 0x7f06018e;

        public static final int dp392 = 0x7f06018f;

        public static final int dp393 = 0x7f060190;

        public static final int dp394 = 0x7f060191;

        public static final int dp395 = 0x7f060192;

        public static final int dp396 = 0x7f060193;

        public static final int dp397 = 0x7f060194;

        public static final int dp398 = 0x7f060195;

        public static final int dp399 = 0x7f060196;

        public static final int dp4 = 0x7f06000b;

        public static final int dp40 = 0x7f06002f;

        public static final int dp400 = 0x7f060197;

        public static final int dp401 = 0x7f060198;

        public static final int dp402 = 0x7f060199;

        public static final int dp403 = 0x7f06019a;

        public static final int dp404 = 0x7f06019b;

        public static final int dp405 = 0x7f06019c;

        public static final int dp406 = 0x7f06019d;

        public static final int dp407 = 0x7f06019e;

        public static final int dp408 = 0x7f06019f;

        public static final int dp409 = 0x7f0601a0;

        public static final int dp41 = 0x7f060030;

        public static final int dp410 = 0x7f0601a1;

        public static final int dp411 = 0x7f0601a2;

        public static final int dp412 = 0x7f0601a3;

        public static final int dp413 = 0x7f0601a4;

        public static final int dp414 = 0x7f0601a5;

        public static final int dp415 = 0x7f0601a6;

        public static final int dp416 = 0x7f0601a7;

        public static final int dp417 = 0x7f0601a8;

        public static final int dp418 = 0x7f0601a9;

        public static final int dp419 = 0x7f0601aa;

        public static final int dp42 = 0x7f060031;

        public static final int dp420 = 0x7f0601ab;

        public static final int dp421 = 0x7f0601ac;

        public static final int dp422 = 0x7f0601ad;

        public static final int dp423 = 0x7f0601ae;

        public static final int dp424 = 0x7f0601af;

        public static final int dp425 = 0x7f0601b0;

        public static final int dp426 = 0x7f0601b1;

        public static final int dp427 = 0x7f0601b2;

        public static final int dp428 = 0x7f0601b3;

        public static final int dp429 = 0x7f0601b4;

        public static final int dp43 = 0x7f060032;

        public static final int dp430 = 0x7f0601b5;

        public static final int dp431 = 0x7f0601b6;

        public static final int dp432 = 0x7f0601b7;

        public static final int dp433 = 0x7f0601b8;

        public static final int dp434 = 0x7f0601b9;

        public static final int dp435 = 0x7f0601ba;

        public static final int dp436 = 0x7f0601bb;

        public static final int dp437 = 0x7f0601bc;

        public static final int dp438 = 0x7f0601bd;

        public static final int dp439 = 0x7f0601be;

        public static final int dp44 = 0x7f060033;

        public static final int dp440 = 0x7f0601bf;

        public static final int dp441 = 0x7f0601c0;

        public static final int dp442 = 0x7f0601c1;

        public static final int dp443 = 0x7f0601c2;

        public static final int dp444 = 0x7f0601c3;

        public static final int dp445 = 0x7f0601c4;

        public static final int dp446 = 0x7f0601c5;

        public static final int dp447 = 0x7f0601c6;

        public static final int dp448 = 0x7f0601c7;

        public static final int dp449 = 0x7f0601c8;

        public static final int dp45 = 0x7f060034;

        public static final int dp450 = 0x7f0601c9;

        public static final int dp451 = 0x7f0601ca;

        public static final int dp452 = 0x7f0601cb;

        public static final int dp453 = 0x7f0601cc;

        public static final int dp454 = 0x7f0601cd;

        public static final int dp455 = 0x7f0601ce;

        public static final int dp456 = 0x7f0601cf;

        public static final int dp457 = 0x7f0601d0;

        public static final int dp458 = 0x7f0601d1;

        public static final int dp459 = 0x7f0601d2;

        public static final int dp46 = 0x7f060035;

        public static final int dp460 = 0x7f0601d3;

        public static final int dp461 = 0x7f0601d4;

        public static final int dp462 = 0x7f0601d5;

        public static final int dp463 = 0x7f0601d6;

        public static final int dp464 = 0x7f0601d7;

        public static final int dp465 = 0x7f0601d8;

        public static final int dp466 = 0x7f0601d9;

        public static final int dp467 = 0x7f0601da;

        public static final int dp468 = 0x7f0601db;

        public static final int dp469 = 0x7f0601dc;

        public static final int dp47 = 0x7f060036;

        public static final int dp470 = 0x7f0601dd;

        public static final int dp471 = 0x7f0601de;

        public static final int dp472 = 0x7f0601df;

        public static final int dp473 = 0x7f0601e0;

        public static final int dp474 = 0x7f0601e1;

        public static final int dp475 = 0x7f0601e2;

        public static final int dp476 = 0x7f0601e3;

        public static final int dp477 = 0x7f0601e4;

        public static final int dp478 = 0x7f0601e5;

        public static final int dp479 = 0x7f0601e6;

        public static final int dp48 = 0x7f060037;

        public static final int dp480 = 0x7f0601e7;

        public static final int dp481 = 0x7f0601e8;

        public static final int dp482 = 0x7f0601e9;

        public static final int dp483 = 0x7f0601ea;

        public static final int dp484 = 0x7f0601eb;

        public static final int dp485 = 0x7f0601ec;

        public static final int dp486 = 0x7f0601ed;

        public static final int dp487 = 0x7f0601ee;

        public static final int dp488 = 0x7f0601ef;

        public static final int dp489 = 0x7f0601f0;

        public static final int dp49 = 0x7f060038;

        public static final int dp490 = 0x7f0601f1;

        public static final int dp491 = 0x7f0601f2;

        public static final int dp492 = 0x7f0601f3;

        public static final int dp493 = 0x7f0601f4;

        public static final int dp494 = 0x7f0601f5;

        public static final int dp495 = 0x7f0601f6;

        public static final int dp496 = 0x7f0601f7;

        public static final int dp497 = 0x7f0601f8;

        public static final int dp498 = 0x7f0601f9;

        public static final int dp499 = 0x7f0601fa;

        public static final int dp5 = 0x7f06000c;

        public static final int dp50 = 0x7f060039;

        public static final int dp500 = 0x7f0601fb;

        public static final int dp501 = 0x7f0601fc;

        public static final int dp502 = 0x7f0601fd;

        public static final int dp503 = 0x7f0601fe;

        public static final int dp504 = 0x7f0601ff;

        public static final int dp505 = 0x7f060200;

        public static final int dp506 = 0x7f060201;

        public static final int dp507 = 0x7f060202;

        public static final int dp508 = 0x7f060203;

        public static final int dp509 = 0x7f060204;

        public static final int dp51 = 0x7f06003a;

        public static final int dp510 = 0x7f060205;

        public static final int dp511 = 0x7f060206;

        public static final int dp512 = 0x7f060207;

        public static final int dp513 = 0x7f060208;

        public static final int dp514 = 0x7f060209;

        public static final int dp515 = 0x7f06020a;

        public static final int dp516 = 0x7f06020b;

        public static final int dp517 = 0x7f06020c;

        public static final int dp518 = 0x7f06020d;

        public static final int dp519 = 0x7f06020e;

        public static final int dp52 = 0x7f06003b;

        public static final int dp520 = 0x7f06020f;

        public static final int dp521 = 0x7f060210;

        public static final int dp522 = 0x7f060211;

        public static final int dp523 = 0x7f060212;

        public static final int dp524 = 0x7f060213;

        public static final int dp525 = 0x7f060214;

        public static final int dp526 = 0x7f060215;

        public static final int dp527 = 0x7f060216;

        public static final int dp528 = 0x7f060217;

        public static final int dp529 = 0x7f060218;

        public static final int dp53 = 0x7f06003c;

        public static final int dp530 = 0x7f060219;

        public static final int dp531 = 0x7f06021a;

        public static final int dp532 = 0x7f06021b;

        public static final int dp533 = 0x7f06021c;

        public static final int dp534 = 0x7f06021d;

        public static final int dp535 = 0x7f06021e;

        public static final int dp536 = 0x7f06021f;

        public static final int dp537 = 0x7f060220;

        public static final int dp538 = 0x7f060221;

        public static final int dp539 = 0x7f060222;

        public static final int dp54 = 0x7f06003d;

        public static final int dp540 = 0x7f060223;

        public static final int dp541 = 0x7f060224;

        public static final int dp542 = 0x7f060225;

        public static final int dp543 = 0x7f060226;

        public static final int dp544 = 0x7f060227;

        public static final int dp545 = 0x7f060228;

        public static final int dp546 = 0x7f060229;

        public static final int dp547 = 0x7f06022a;

        public static final int dp548 = 0x7f06022b;

        public static final int dp549 = 0x7f06022c;

        public static final int dp55 = 0x7f06003e;

        public static final int dp550 = 0x7f06022d;

        public static final int dp551 = 0x7f06022e;

        public static final int dp552 = 0x7f06022f;

        public static final int dp553 = 0x7f060230;

        public static final int dp554 = 0x7f060231;

        public static final int dp555 = 0x7f060232;

        public static final int dp556 = 0x7f060233;

        public static final int dp557 = 0x7f060234;

        public static final int dp558 = 0x7f060235;

        public static final int dp559 = 0x7f060236;

        public static final int dp56 = 0x7f06003f;

        public static final int dp560 = 0x7f060237;

        public static final int dp561 = 0x7f060238;

        public static final int dp562 = 0x7f060239;

        public static final int dp563 = 0x7f06023a;

        public static final int dp564 = 0x7f06023b;

        public static final int dp565 = 0x7f06023c;

        public static final int dp566 = 0x7f06023d;

        public static final int dp567 = 0x7f06023e;

        public static final int dp568 = 0x7f06023f;

        public static final int dp569 = 0x7f060240;

        public static final int dp57 = 0x7f060040;

        public static final int dp570 = 0x7f060241;

        public static final int dp571 = 0x7f060242;

        public static final int dp572 = 0x7f060243;

        public static final int dp573 = 0x7f060244;

        public static final int dp574 = 0x7f060245;

        public static final int dp575 = 0x7f060246;

        public static final int dp576 = 0x7f060247;

        public static final int dp577 = 0x7f060248;

        public static final int dp578 = 0x7f060249;

        public static final int dp579 = 0x7f06024a;

        public static final int dp58 = 0x7f060041;

        public static final int dp580 = 0x7f06024b;

        public static final int dp581 = 0x7f06024c;

        public static final int dp582 = 0x7f06024d;

    }
}
