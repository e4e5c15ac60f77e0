/*
 * Runs a single-canvas golf game: it loads images, par data and hole maps from resources, keeps
 * game and hole state in the static int arrays gv and hv (indexed by the named constants), and
 * moves between screens through gv[STATE]. The run() thread loads everything, then ticks every
 * GOLF_TIMER milliseconds, advancing timed screens and asking for repaints. keyPressed changes
 * state on input, and paint draws each screen and, during play, also steps the swing, 3D-ball and
 * top-view ball animations. A shot is computed on the third FIRE press. It is then animated in the
 * 3D and top views, reported in a result window, and scored by NextShot, which sets up the next
 * shot or ends the hole. Progress is written to a record store after each landing and read back by
 * LoadGame.
 */
import com.samsung.util.AudioClip;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import zio.tool;

public class golfCanvas extends Canvas implements Runnable {

	/**
	 * Screen size used by all layout math. The constructor reads the height before switching to
	 * full-screen mode and adds 18, then reads the width after the switch, and derives every
	 * position field below from these two values.
	 */
	static int LCDWIDTH;
	static int LCDHEIGHT;
	static final int FALSE = 0;
	static final int TRUE = 1;
	/**
	 * Milliseconds the run loop sleeps per tick. It drops to 50 while the power gauge moves so the
	 * bar animates smoothly, and is set back to 200 when the view mode changes or the 3D view is
	 * entered.
	 */
	static int GOLF_TIMER = 200;

	static final int FONT_WIDTH = 6;
	static final int FONT_HEIGHT = 10;
	static final int FONT_WIDTHLARGE = 10;
	static final int TILE_GREEN = 0;
	static final int TILE_FAIRWAY = 1;
	static final int TILE_ROUGH = 2;
	static final int TILE_BUNKER = 3;
	static final int TILE_WATER = 4;
	static final int TILE_OBAREA = 5;
	static final int TILE_C = 0;
	static final int TILE_TL = 1;
	static final int TILE_TR = 2;
	static final int TILE_BL = 3;
	static final int TILE_BR = 4;
	static final int TILE_HIGH = 0;
	static final int TILE_NORMAL = 1;
	static final int TILE_LOW = 2;
	static final int TILE_SIZE = 8;
	/**
	 * Each 8-pixel map tile is drawn as a 2 by 2 grid of 4-pixel quarter images; TILE_MINISIZE is
	 * that grid side and also the pixel size of one tile on the mini map.
	 */
	static final int TILE_IMGSIZE = (TILE_SIZE / 2);
	static final int TILE_MINISIZE = 2;
	/**
	 * The course map is HOLE_MAXX columns by HOLE_MAXY rows, kept in four arrays of HOLE_SEGMENTY
	 * rows each, so four bands of 9 rows cover the 36 rows.
	 */
	static final int HOLE_SEGMENTY = 9;
	static final int HOLE_MAXX = 21;
	static final int HOLE_MAXY = (36);
	/**
	 * The green has its own 16 by 15 tile map whose pixels are HOLE_GRPIXELRATE times finer: one
	 * course pixel equals three green pixels. This is why positions are multiplied or divided by 3
	 * whenever the ball crosses onto or off the green.
	 */
	static final int HOLE_GRMAXX = (16);
	static final int HOLE_GRMAXY = (15);
	static final int HOLE_GRPIXELRATE = 3;
	static final int HOLESTATE_OUTGREEN = 0;
	static final int HOLESTATE_ONGREEN = 1;
	static final int HOLE_TOTAL = 18;
	static final int HOLE_ACTCNT = (6);
	static final int HOLE_VARNUMBER = 17;
	/**
	 * Indices into hv. FIRST is the starting map and TOTAL the number of holes in the round. GRORG
	 * is the green's origin tile on the course map and GREND the cup in green pixels. END is the
	 * cup in pixels of whichever map is active, and MAX is the active map's size. SLPX, SLPY and
	 * SLOPE give the green's slope direction and strength.
	 */
	static final int FIRST = 0;
	static final int TOTAL = 1;
	static final int GRORGX = 2;
	static final int GRORGY = 3;
	static final int GRENDX = 4;
	static final int GRENDY = 5;
	static final int STARTX = 6;
	static final int STARTY = 7;
	static final int ENDX = 8;
	static final int ENDY = 9;
	static final int MAXX = 10;
	static final int MAXY = 11;
	static final int MAPSTATE = 12;
	static final int PAR = 13;
	static final int SLPX = 14;
	static final int SLPY = 15;
	static final int SLOPE = 16;
	/**
	 * Values found in DrawTile's tables. They tell DrawCoreTile which corner overlay to lay over a
	 * quarter; CORE_CE draws only the front image.
	 */
	static final int CORE_TL = 0;
	static final int CORE_BL = 1;
	static final int CORE_TR = 2;
	static final int CORE_BR = 3;
	static final int CORE_CE = 4;

	static final int LEVEL_TIMER = 25;
	/**
	 * Number of ShotWindow calls a result window stays up before NextShot runs. A key press during
	 * play sets the count to this value, so the next call closes the window.
	 */
	static final int WINDOW_TIMER = 10;

	static final int GAUGE_TIMER = 60;

	static final int GAUGE_X = 2;
	static final int INFO_HEIGHT = 23;
	/**
	 * Bottom pixel row of the power gauge; the bar grows upward from here by |gv[GAUGE]| pixels.
	 */
	static int GAUGE_Y;
	static final int GAUGE_WIDTH = 8;
	static final int GAUGE_SPEED = 2;
	static final int STATE_LOAD = 16;
	static final int STATE_GAUGE = 17;

	static final boolean isFirst = false;

	/**
	 * Off-screen 128 by 160 image. Backgrounds are drawn into it only when a draw flag or state
	 * asks for it, and each paint copies it to the screen before drawing the moving parts on top.
	 */
	Image buffer;
	Graphics bufferGraphics;

	/**
	 * Values of gv[STATE], the screen that keyPressed, run() and paint all switch on.
	 */
	static final int 	STATE_ZIO 				= 	0; 
	static final int 	STATE_START 			= 	1; 
	static final int 	STATE_PARTY 			= 	2; 
	static final int 	STATE_GAMELENGTH 		= 	3; 
	static final int 	STATE_LEVEL 			= 	4; 
	static final int 	STATE_RUN 				= 	5; 
	static final int 	STATE_LEVELRESULT 		= 	6; 
	static final int 	STATE_ENDING 			= 	7; 
	static final int 	STATE_DEBUG 			= 	8; 
	static final int 	STATE_EVENT 			= 	9;
	static final int 	STATE_MAINMENU			=	10;
	static final int 	STATE_GAMEMENU			=	11;
	static final int 	STATE_MENUSCORE			=	12;
	static final int	STATE_GAMEHELP			=	13;
	static final int 	STATE_HELP 				=	14;
	static final int 	STATE_18CONFIRM 		=	15;
	static final int	STATE_OPTION			=	30;
	static final int BACKIMG_WIDTH = 16;
	static final int BACKIMG_NUMBER = (256 / BACKIMG_WIDTH);
	static int BACKIMG_HORIZON;
	static final int BACKIMG_TILEWIDTH = (BACKIMG_WIDTH / 2);
	static final int BACKIMG_POINTERY = 12;
	static final int BALLTOP_FRAME = 12;
	static final int BALLTOP_IMGNUM = 4;
	/**
	 * The gauge value is negative while the bar rises and positive while it falls; its magnitude
	 * is the bar height in pixels, capped at 71. GAUGE_IMPACT is both the starting height and the
	 * sweet spot the third press is measured against.
	 */
	static final int GAUGE_MIN = -71;
	static final int GAUGE_MAX = 71;
	static final int GAUGE_IMPACT = 13;
	static final int SCRMODE_TOPVIEW = 0;
	static final int SCRMODE_MINIVIEW = 1;
	static final int SCRMODE_3DVIEW = 2;
	/**
	 * Clubs are indices 0 to 13 into CLUB_FLYDIST and CLUB_NAME. Indices below CLUB_IRON are
	 * woods, CLUB_IRON up to CLUB_WEDGE are irons, then come two wedges, and CLUB_PUTTER is the
	 * last.
	 */
	static final int CLUB_NUMBER = 14;
	static final int CLUB_IRON = 4;
	static final int CLUB_WEDGE = 11;
	static final int CLUB_PUTTER = 13;

	static final int BALL3D_IMGNUM = 4;
	static final int BALL3D_FRAME = 12;
	static int TREE_FARGAP;
	static int TREE_NEARGAP;
	static final int TREE_FARY = 8;
	static final int TREE_NEARY = 15;
	static final int TREE_HALFWIDTH = BALL3D_FRAME;
	static final int TREE_COVERAGE = 15;
	/**
	 * Power cap applied to a shot when CheckTree finds a tree in the aimed direction.
	 */
	static final int TREE_POWERLIMIT = BALL3D_IMGNUM + 1;
	static final int SHOTWND_WIDTH = 70;
	static final int SHOTWND_HEIGHT = 30;
	/**
	 * Codes stored in gv[SHOTWND], where 0 means no window. ShotWindow draws by code and passes
	 * the same code to NextShot when the window times out.
	 */
	static final int SHOTWND_OB = 5;
	static final int SHOTWND_HOLEIN = 6;
	static final int SHOTWND_NEXTHOLE = 7;
	static final int SHOTWND_PENALTY = 8;
	static final int SHOTWND_FIELD = 10;
	static final int SHOTWND_DIST = 11;
	static final int DISTINFO_WIDTH = 32;
	static final int DISTINFO_HEIGHT = 10;
	static final int DISTINFO_STRX = 6;
	static int DISTINFO_X;
	static int DISTINFO_Y;
	static int SHOTCNT_MAX;
	static int SHOTCNT_X;
	static int SHOTCNT_Y;
	static int FIELDINFO_X;
	static int FIELDINFO_Y;
	static int PLAYER_X;
	static int PLAYER_Y;
	static int LRESULT_X;
	static int LRESULT_Y;
	static final int SHOTCNT_WIDTH = 25;
	static final int SHOTCNT_HEIGHT = DISTINFO_HEIGHT;
	static final int FIELDINFO_WIDTH = 19;
	static final int FIELDINFO_HEIGHT = 19;
	static final int FIELDINFO_TEE = 4;
	/**
	 * Wind speed runs from 0 to WIND_MAX. WIND_RATE scales the drift: with a flight of 110 pixels,
	 * direction 1 and speed 3, the target moves 110*7*1*3/100 = 23 pixels. On the green SLOPE_RATE
	 * plays the same role with the slope values.
	 */
	static final int WIND_MAX = 3;
	static final int WIND_RATE = 7;
	static final int SLOPE_RATE = WIND_RATE;
	static final int HELP_TITLEY = 40;
	static final int ANGLE_MOVESPEED = 3;
	/**
	 * Tolerance passed to tool.HitCheck on both axes when deciding whether a rolling ball on the
	 * green drops into the cup.
	 */
	static final int HOLEIN_RANGE = 2;
	static final int KEY_ACCELRNG = 4;
	static final int VIEWAREA_MAX = 72;
	/**
	 * Percent of shot power kept from a bunker (for non-woods) and from the rough; woods in a
	 * bunker are capped at BUNKER_POWERLIMIT instead.
	 */
	static final int BUNKER_RATE = 60;
	static final int ROUGH_RATE = 80;
	static final int IMPACT_RATE = 2;
	static final int PARTY_MAX = 2;
	static final int LOGO_IMGNUM = 5;
	/**
	 * Percent of the flight vector that is added as a roll after the ball lands on the green.
	 */
	static final int ROLL_RATE = 30;
	static final int BUNKER_POWERLIMIT = 7;
	/**
	 * Frames in the swing animation. gv[PLAYERFRAME] equal to this value means no swing is
	 * running, and the two ball frame counters follow the same convention.
	 */
	static final int PLAYER_FRAME = 20;
	static final int PLAYER_FRAMECUTNUM = (PLAYER_FRAME / 3);
	static final int LRESULT_HOLE = 5;
	static final int LRESULT_CELLWIDTH = 14;
	static final int LRESULT_CELLHEIGHT = 11;
	static final int LRESULT_WIDTH = (LRESULT_HOLE * LRESULT_CELLWIDTH + 35);
	static final int LRESULT_HEIGHT = (3 * LRESULT_CELLHEIGHT);
	static final int WAIT_WIDTH = 44;
	static final int WAIT_HEIGHT = 20;
	static final int MENU_MAINMENU = 0;
	static final int MENU_HELP = 1;
	static final int MENU_GAMEMENU = 2;
	static final int MENU_NEWGAME = 3;
	static final int MENU_CONTINUE = 4;
	static final int MENU_SOUNDON = 5;
	static final int MENU_SOUNDOFF = 6;
	static final int MENU_BACK = 7;
	static final int MENU_VIEWSCORE = 8;
	static final int MENU_3HOLE = 9;
	static final int MENU_18HOLE = 10;
	static final int MENU_SCORE = 11;
	static final int MENU_YES = 12;
	static final int MENU_NO = 13;
	static final int MENU_REGISTERSCORE = 14;
	static final int MENU_FINISH = 15;
	static int KEYPAD_X;
	static int KEYPAD_Y;

	/**
	 * Count of 16-bit values in the save record, written little-endian into 64 bytes.
	 */
	static final int USERNV_LENGTH = 32;
	/**
	 * Size of gv; the constants below are its indices. Every screen shares these slots, so a new
	 * index must not reuse one already taken.
	 */
	static final int GLOBAL_VARNUMBER = 53;
	static final int STATE = 0;
	static final int SCRORGHOLEX = 1;
	static final int SCRORGHOLEY = 2;
	static final int ANGLE = 3;
	static final int CLUB = 4;
	static final int PLAYERTOTAL = 5;
	static final int PLAYER = 6;
	static final int CURRENTHOLE = 7;
	static final int PLAYERFRAME = 8;
	static final int BALL3DFRAME = 9;
	static final int BALLTOPFRAME = 10;
	static final int TOX = 11;
	static final int TOY = 12;
	static final int FROMX = 13;
	static final int FROMY = 14;
	static final int SWINGX = 15;
	static final int SWINGY = 16;
	static final int WINDX = 17;
	static final int WINDY = 18;
	static final int WINDSPEED = 19;
	static final int GAUGE = 20;
	static final int POWER = 21;
	static final int IMPACT = 22;
	static final int GAUGEPAUSE = 23;
	static final int MINIX = 24;
	static final int MINIY = 25;
	static final int MINIBALLCOLOR = 26;
	static final int SCREENMODE = 27;
	static final int ANGLEKEYCNT = 29;
	static final int STARTANGLE = 30;
	static final int DIRECTION3DX = 31;
	static final int BACKREDRAW = 32;
	static final int FLYDIST = 33;
	static final int SHOTWND = 34;
	static final int PLAYERWND = 35;
	static final int HELP = 36;
	static final int LEVELRESULTPAGE = 37;
	static final int WNDTIMER = 30;
	static final int SWINGSTATE = 39;
	static final int SOUND = 40;
	static final int FRAME = 41;
	static final int HOLEINONE = 42;// 홀인원
	static final int WATERX = 43;
	static final int WATERY = 44;
	static final int WATERSTATE = 45;
	static final int WATERFIELD = 46;
	static final int ROLLING = 47;
	static final int MENUSELECT = 48;
	static final int HELPPAGE = 49;
	static final int SCREENMODE2 = 50;
	static final int CSTATE = 51;
	static final int BSTATE = 52;

	static final int TREENEAR_HEIGHT = 78;

	static final int SCORE_STARTY = 20;

	static int MENU_TITLEX;
	static final int MENU_TITLEY = 3;
	static int MENU_ITEMX;
	static final int MENU_ITEMY = 41;
	static final int MENU_ITEMHEIGHT = 17;
	static final int MOUNTAIN_WIDTH = 160;
	static final int MOUNTAIN_IMGCNT = 1;
	static final int WINDINFO_WIDTH = 24;
	static final int WINDINFO_HEIGHT = 28;
	static int WINDINFO_X;
	static final int WINDINFO_Y = 2;
	static final int WINDINFO_IMGGAP = 3;
	static final int WINDINFO_SLOPHEIGHT = 8;
	static final int GOLF_CFG_VERSION = 1;
	static final int PMENU_HEIGHT = 40;

	/**
	 * Flipped on every run-loop tick. The aim line and the mini-map ball marker switch colour with
	 * it.
	 */
	static boolean BlinkFlag;
	static boolean pause;// 일시정지
	/**
	 * Requests to rebuild the buffer or redraw the aim line on the next paint; paint clears each
	 * flag after acting on it.
	 */
	static boolean drawDirection = false;
	static boolean drawBacktop = false;
	static boolean drawBack3D = false;
	static boolean drawMoving = true;
	/**
	 * gv holds screen and shot state and hv holds the loaded hole's data. Both are indexed by the
	 * constants above and shared by all static and instance methods.
	 */
	static int[] gv = new int[GLOBAL_VARNUMBER];
	static int hv[] = new int[HOLE_VARNUMBER];
	static short[] HOLE_PAR = new short[HOLE_TOTAL + 1];
	/**
	 * Ball position in pixels of the active map (course or green). SetBall is the only place that
	 * sets them, and it keeps the tile indices equal to position divided by TILE_SIZE.
	 */
	static int gBallX, gBallY;
	static int gBallTileX, gBallTileY;
	static int gHoleIn;
	// one slot past the last hole, which stays 0: the scorecard after the last hole reads it
	static int[] gShotCnt = new int[HOLE_TOTAL + 1];
	/**
	 * Ground type under the ball, or FIELDINFO_TEE at the start of a hole; Info uses it to choose
	 * the FieldInfo icon.
	 */
	static int gFieldInfo;
	/**
	 * Which map the ball is on. When it differs from hv[MAPSTATE], BackTop and NextShot call
	 * HoleStateChange to switch the active map.
	 */
	static int gPlayerHoleState;
	/**
	 * Course map in four row bands, each stored column-major: tile (x, y) of a band sits at x*9 +
	 * (y mod 9). For x = 3, y = 20 the value is gHole3[3*9 + 2], which is gHole3[29].
	 */
	static short gHole1[] = new short[HOLE_MAXX * HOLE_SEGMENTY];
	static short gHole2[] = new short[HOLE_MAXX * HOLE_SEGMENTY];
	static short gHole3[] = new short[HOLE_MAXX * HOLE_SEGMENTY];
	static short gHole4[] = new short[HOLE_MAXX * HOLE_SEGMENTY];
	/**
	 * Green map, also column-major: tile (x, y) sits at x*HOLE_GRMAXY + y.
	 */
	static short gHoleGr[] = new short[HOLE_GRMAXX * HOLE_GRMAXY];
	/**
	 * Ticks spent on the title screen; at 30 the run loop moves to the main menu. Nothing resets
	 * it, so later visits to STATE_START pass straight through.
	 */
	static int ZIO_count;
	static int ZIO_music;
	
	/**
	 * Number of hole maps, taken from HOLE_PAR[0]. Hole indices wrap modulo this value.
	 */
	static int MapNum;

	static Timer t; 
	
	static byte[] ParInfo = new byte[38];
	
	static Image[] Ball = new Image[BALLTOP_FRAME / BALLTOP_IMGNUM];
	static Image[] MiniPlayer = new Image[PARTY_MAX];
	static Image[] MiniTree = new Image[PARTY_MAX];
	static Image[] Tile = new Image[30];
	static Image[] TileBig = new Image[6];
	static Image[] Ball3D = new Image[BALL3D_IMGNUM];
	static Image[] Flag = new Image[5];
	static Image[] Putting = new Image[2];
	static Image[] Swing = new Image[4];
	static Image[] Swing2 = new Image[4];
	static Image[] Club = new Image[4];
	static Image[] FieldInfo = new Image[8];

	static Image[] TileMini = new Image[6];

	static Image[] Target = new Image[4];
	static Image[] Wind = new Image[9];
	static Image[] WindSlop = new Image[2];
	static Image[] MenuButton = new Image[5];
	static Image[] Field = new Image[4];
	static Image TreeNear;
	static Image TreeFar;
	static Image TitleLogo;
	static Image TitlePlayer;
	static Image TitleZIO;
	static Image ZioSignal;
	static Image MainMenu;
	static Image StartGame_W;
	static Image StartGame_Y;
	static Image Help_W;
	static Image Help_Y;
	static Image Option_W;
	static Image Option_Y;
	static Image Continue_W;
	static Image Continue_Y;
	static Image On_W;
	static Image Off_Y;
	static Image On_Y;
	static Image Off_W;
	static Image Sound;
	static Image hole3_W;
	static Image hole3_Y;
	static Image hole6_W;
	static Image hole6_Y;
	static Image hole9_W;
	static Image hole9_Y;
	static Image hole18_W;
	static Image hole18_Y;
	static Image howto;
	static Image score;
	static Image PowerPoint;
	static Image GaugeBack;
	static Image MenuRound;
	static Image Mountain;
	static Image Sky;
	static Image Version;
	static Random r;
	static MIDPUGC midp;
	/**
	 * When imageReady is false, keyPressed and paint return at once; each load method sets it back
	 * to true. The unload-and-reload branches guarded by !imageRead run only when imageRead is
	 * false.
	 */
	static boolean imageReady = true;
	static boolean imageRead = true;
	/**
	 * Record store named golfData; record 1 holds the saved round.
	 */
	static RecordStore gameData;
	static int debug;
	/**
	 * Step of the simple loading gauge, from 0 to 7.
	 */
	private int m_gauge_pos = 0;
	static final String resPngDir = "/golf/res/png/";
	static final String resSndDir = "golf/res/mid/";
	static final String resMapDir = "/golf/res/map/";
	/**
	 * Save slots: 0 is the flag; 1 to 15 hold the round, ball, wind and restore positions; 16 to
	 * 24 hold shot counts packed two holes per slot.
	 */
	static int[] gNV = new int[USERNV_LENGTH];
	static AudioClip audio = null;
	ProgressBar m_progBar = new ProgressBar(42, 31, 42, 8);
	/**
	 * Graphics object from the last paint call.
	 */
	static Graphics zio_g;
	
	/**
	 * StepGauge, IsGaugeEnd and EndGauge drive DrawGauge: each step adds one seventh to the bar,
	 * and after seven steps the gauge reports its end.
	 */
	public final void StepGauge()
	{
		m_gauge_pos++;
		this.repaint();
	}

	public final boolean IsGaugeEnd()
	{
		return (m_gauge_pos >= 7);
	}

	public final void EndGauge()
	{
		m_gauge_pos = 7;
	}
	
	// Archive layout: little-endian image count, one little-endian size per image, then the PNG data in order
	Image[] createImageArray(String filename) {
		
		Image[] images;
		int[] num_buff;
		int 			num = 0;
		
		try {
			DataInputStream input = new DataInputStream(getClass().getResourceAsStream(resPngDir+filename));
			
			// Reads the count as four bytes, lowest first: bytes 03 00 00 00 give 3. The size loop
			// below assembles each entry the same way.
			for(int i = 0, j = 0; i < 4; i++, j += 8)
				num |= (0xff & input.read()) << j;
			
			num_buff =   new int[num];
			images = new Image[num];
			
			for(int i = 0; i < images.length; i++) {
				
				for(int n = 0, k = 0; n < 4; n++, k += 8) {
					num_buff[i] |= (0xff & input.read()) << k;
				}
			}
			
			for(int index=0; index < num_buff.length; index++)
			{
				byte[] data = new byte[num_buff[index]];
				input.readFully(data);
				images[index] = Image.createImage(data, 0, num_buff[index]);
			}
			
			input.close();
		}
		catch(Exception e) {
			return null;
		}
		
		return images;
	}

	/**
	 * Starts a round. It picks a random first map from 0 to MapNum-1, sets the hole count, and
	 * clears the first 18 shot counts, leaving the extra slot at 0.
	 */
	static void InitGame(int playmode) {
		hv[FIRST] = Rand(0, MapNum);
		hv[TOTAL] = playmode;
		gv[HOLEINONE] = 0;
		gv[CURRENTHOLE] = 0;
		gv[PLAYERTOTAL] = 1;
		
		for(int i=0;i<HOLE_TOTAL;i++)
			gShotCnt[i] = 0;   
		
	}

	static void UnloadImage() {
		// imageReady stays false after this until a load method runs, so every caller must reload
		// images before play can draw or accept keys. Each array is cleared only when its first
		// slot is set.
		imageReady = false;

		if (MiniPlayer[0] != null)
			for (int i = 0; i < MiniPlayer.length; i++) {
				MiniPlayer[i] = null;
				System.gc();
			}

		if (MiniTree[0] != null)
			for (int i = 0; i < MiniTree.length; i++) {
				MiniTree[i] = null;
				System.gc();
			}

		if (Tile[0] != null)
			for (int i = 0; i < Tile.length; i++) {
				Tile[i] = null;
				System.gc();
			}

		if (TileBig[0] != null)
			for (int i = 0; i < TileBig.length; i++) {
				TileBig[i] = null;
				System.gc();
			}

		if (Ball[0] != null)
			for (int i = 0; i < Ball.length; i++) {
				Ball[i] = null;
				System.gc();
			}

		if (Ball3D[0] != null)
			for (int i = 0; i < Ball3D.length; i++) {
				Ball3D[i] = null;
				System.gc();
			}

		if (Flag[0] != null)
			for (int i = 0; i < Flag.length; i++) {
				Flag[i] = null;
				System.gc();
			}

		if (Putting[0] != null)
			for (int i = 0; i < Putting.length; i++) {
				Putting[i] = null;
				System.gc();
			}

		if (Swing[0] != null)
			for (int i = 0; i < Swing.length; i++) {
				Swing[i] = null;
				System.gc();
			}

		if (Swing2[0] != null)
			for (int i = 0; i < Swing2.length; i++) {
				Swing2[i] = null;
				System.gc();
			}

		if (TreeNear != null)
			TreeNear = null;
		System.gc();

		if (TreeFar != null)
			TreeFar = null;
		System.gc();

		if (TitleLogo != null)
			TitleLogo = null;
		System.gc();

		if (TitlePlayer != null)
			TitlePlayer = null;
		System.gc();

		if (TitleZIO != null)
			TitleZIO = null;
		System.gc();

		if (ZioSignal != null)
			ZioSignal = null;
		System.gc();

		if (MainMenu != null)
			MainMenu = null;
		System.gc();

		if (StartGame_W != null)
			StartGame_W = null;
		System.gc();

		if (StartGame_Y != null)
			StartGame_Y = null;
		System.gc();

		if (Help_W != null)
			Help_W = null;
		System.gc();

		if (Help_Y != null)
			Help_Y = null;
		System.gc();

		if (Option_W != null)
			Option_W = null;
		System.gc();

		if (Option_Y != null)
			Option_Y = null;
		System.gc();

		if (Continue_W != null)
			Continue_W = null;
		System.gc();

		if (Continue_Y != null)
			Continue_Y = null;
		System.gc();

		if (On_W != null)
			On_W = null;
		System.gc();

		if (Off_W != null)
			Off_W = null;
		System.gc();

		if (On_Y != null)
			On_Y = null;
		System.gc();

		if (Off_Y != null)
			Off_Y = null;
		System.gc();

		if (Sound != null)
			Sound = null;
		System.gc();

		if (hole3_W != null)
			hole3_W = null;
		System.gc();

		if (hole3_Y != null)
			hole3_Y = null;
		System.gc();

		if (hole6_W != null)
			hole6_W = null;
		System.gc();

		if (hole6_Y != null)
			hole6_Y = null;
		System.gc();

		if (hole9_W != null)
			hole9_W = null;
		System.gc();

		if (hole9_Y != null)
			hole9_Y = null;
		System.gc();
		
		if (hole18_W != null)
			hole18_W = null;
		System.gc();

		if (hole18_Y != null)
			hole18_Y = null;
		System.gc();

		if (howto != null)
			howto = null;
		System.gc();

		if (score != null)
			score = null;
		System.gc();

	}

	/**
	 * Returns an integer from first up to but not including last, swapping the bounds if they are
	 * given in reverse; equal bounds return that value. Rand(-1, 2) gives -1, 0 or 1.
	 */
	static int Rand(int first, int last) {
		if (first > last) {
			int temp = first;
			first = last;
			last = temp;
		}

		if (first == last)
			return first;

		return (first + Math.abs(r.nextInt()) % (last - first));
	}

	/**
	 * Reads 38 bytes, that is 19 little-endian shorts, into HOLE_PAR; readFully throws if the
	 * resource is shorter.
	 */
	void LoadParData() throws IOException {
		
		DataInputStream input = new DataInputStream(getClass().getResourceAsStream(resMapDir+"par.bin"));
		
		input.readFully(ParInfo,0,38);
		input.close();
		
		// entry 0 is the number of maps, the rest are the pars
		for(int i = 0; i < HOLE_PAR.length; i++)
	    	 HOLE_PAR[i] = readByteToShort(ParInfo, i);
		
	}

	/**
	 * Maps a hole of the round to its par entry: it offsets by the starting map, wraps by MapNum
	 * and skips entry 0. With FIRST 5 and 10 maps, hole 7 reads HOLE_PAR[(12 % 10) + 1], which is
	 * HOLE_PAR[3].
	 */
	static int GetPar(int hole) {
		return HOLE_PAR[((hole + hv[FIRST]) % MapNum) + 1];
	}

	/**
	 * Loads the top-view images. Its progress values, 83 to 95, continue from Load3DImage's, so
	 * loadResources calls the two in that order for the bar to rise steadily.
	 */
	void LoadTopImage() throws IOException {
		Ball = createImageArray("ball.pna");
		m_progBar.setProgress(83); 
		MiniPlayer = createImageArray("minipl.pna");
		m_progBar.setProgress(86);
		repaint();
		TileBig = createImageArray("tilebig.pna");
		m_progBar.setProgress(90);   
		Tile = createImageArray("tile.pna");
		m_progBar.setProgress(95);
		repaint();
		imageReady = true;
	}

	void Load3DImage() throws IOException {
		// Starts the title sound before loading, if sound is on.
		PlaySound(0);
		Ball3D = createImageArray("ball3d.pna");
		m_progBar.setProgress(65);
		Flag = createImageArray("flag.pna");
		m_progBar.setProgress(70);
		repaint();
		Putting = createImageArray("putt.pna");
		m_progBar.setProgress(75);
		Swing = createImageArray("swing.pna");
		m_progBar.setProgress(77);
		repaint();
		Swing2 = createImageArray("swing2.pna");
		m_progBar.setProgress(80);
		TreeNear = Image.createImage(resPngDir+"treenear.png");
		TreeFar = Image.createImage(resPngDir+"treefar.png");
		imageReady = true;
	}

	/**
	 * Loads every menu and title image. The first missing file throws and leaves the later fields
	 * as they were.
	 */
	static void LoadTitleImage() throws IOException {
		TitleLogo = Image.createImage(resPngDir+"titlelog.png");
		TitlePlayer = Image.createImage(resPngDir+"titleplr.png");
		MainMenu = Image.createImage(resPngDir+"menu.png");
		StartGame_W = Image.createImage(resPngDir+"startgame_w.png");
		StartGame_Y = Image.createImage(resPngDir+"startgame_y.png");
		Help_W = Image.createImage(resPngDir+"help_w.png");
		Help_Y = Image.createImage(resPngDir+"help_y.png");
		Option_W = Image.createImage(resPngDir+"option_w.png");
		Option_Y = Image.createImage(resPngDir+"option_y.png");
		Continue_W = Image.createImage(resPngDir+"continue_w.png");
		Continue_Y = Image.createImage(resPngDir+"continue_y.png");
		On_W = Image.createImage(resPngDir+"on_w.png");
		Off_W = Image.createImage(resPngDir+"off_w.png");
		On_Y = Image.createImage(resPngDir+"on_y.png");
		Off_Y = Image.createImage(resPngDir+"off_y.png");
		Sound = Image.createImage(resPngDir+"sound.png");
		hole3_W = Image.createImage(resPngDir+"hole3_w.png");
		hole3_Y = Image.createImage(resPngDir+"hole3_y.png");
		hole6_W = Image.createImage(resPngDir+"hole6_w.png");
		hole6_Y = Image.createImage(resPngDir+"hole6_y.png");
		hole9_W = Image.createImage(resPngDir+"hole9_w.png");
		hole9_Y = Image.createImage(resPngDir+"hole9_y.png");
		hole18_W = Image.createImage(resPngDir+"hole18_w.png");
		hole18_Y = Image.createImage(resPngDir+"hole18_y.png");
		howto = Image.createImage(resPngDir+"how-to-play"+".png");
		score = Image.createImage(resPngDir+"score.png");
		imageReady = true;
	}
		
	/**
	 * Order matters here. LoadParData must run before MapNum and SHOTCNT_MAX read HOLE_PAR, and
	 * the height is read before full-screen mode. Any exception is printed and leaves the canvas
	 * only partly set up.
	 */
	public golfCanvas(MIDPUGC _midp)
	{
		midp = _midp;
		try {
			buffer = Image.createImage(128, 160);
			bufferGraphics = buffer.getGraphics();
			m_progBar.LoadImage();
			LoadParData();
			LCDHEIGHT = getHeight()+18;
			this.setFullScreenMode(true);
			LCDWIDTH = this.getWidth();
			
			GAUGE_Y = (LCDHEIGHT - INFO_HEIGHT - 2);
			BACKIMG_HORIZON = (LCDHEIGHT - 34);
			TREE_FARGAP = (LCDWIDTH / 20);
			TREE_NEARGAP = (LCDWIDTH / 10);
			MapNum = HOLE_PAR[0];
			DISTINFO_X = (LCDWIDTH - DISTINFO_WIDTH - 1);
			DISTINFO_Y = (LCDHEIGHT - DISTINFO_HEIGHT - 1);
			SHOTCNT_MAX = (GetPar(gv[CURRENTHOLE]) + 9);
			SHOTCNT_X = (LCDWIDTH - SHOTCNT_WIDTH - 1);
			SHOTCNT_Y = (LCDHEIGHT - DISTINFO_HEIGHT - DISTINFO_HEIGHT - 1);
			FIELDINFO_X = (LCDWIDTH - FIELDINFO_WIDTH - 1);
			FIELDINFO_Y = (LCDHEIGHT - FIELDINFO_HEIGHT - DISTINFO_HEIGHT
					- DISTINFO_HEIGHT - 1);
			PLAYER_X = (LCDWIDTH / 2);
			PLAYER_Y = (LCDHEIGHT - 5);
			LRESULT_X = ((LCDWIDTH - LRESULT_WIDTH) / 2);
			LRESULT_Y = ((LCDHEIGHT - LRESULT_HEIGHT) / 2);
			KEYPAD_X = ((LCDWIDTH - 51) / 2);
			KEYPAD_Y = ((LCDHEIGHT - 53) / 2 + 15);
			MENU_TITLEX = (LCDWIDTH - 108) / 2;
			MENU_ITEMX = LCDWIDTH - 30;
			WINDINFO_X = LCDWIDTH - WINDINFO_WIDTH - 2;
			r = new Random(System.currentTimeMillis());

			gv[BSTATE] = STATE_ZIO;
			gv[CSTATE] = STATE_ZIO;
			
			// Clears every gv slot, so STATE and SOUND have to be set after this loop.
			for (int i = 0; i < gv.length; i++)
				gv[i] = 0x0;
			
			gv[STATE] = STATE_ZIO;
			gv[SOUND] = TRUE;
			BlinkFlag = true; 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads all shared images while stepping the progress bar from 0 to 60, then loads the title,
	 * 3D and top sets. Exceptions are printed and the method still returns true, so run() always
	 * continues to the title screen.
	 */
	boolean loadResources()
	{
		try {
			m_progBar.setProgress(0);
			repaint();
			Club = createImageArray("club.pna");
			FieldInfo = createImageArray("fldinfo.pna");
			m_progBar.setProgress(10);
			repaint();
			PowerPoint = Image.createImage(resPngDir+"pbar_pnt.png");
			TileMini = createImageArray("tilemn.pna");
			m_progBar.setProgress(20);
			repaint();
			Target = createImageArray("target.pna");
			Wind = createImageArray("wind.pna");
			WindSlop = createImageArray("windslop.pna");
			GaugeBack = Image.createImage(resPngDir+"gaugebck.png");
			m_progBar.setProgress(30);
			repaint();
			MenuButton = createImageArray("mnbtn.pna");
			MenuRound = Image.createImage(resPngDir+"menurnd.png");
			m_progBar.setProgress(40);
			repaint();
			Mountain = Image.createImage(resPngDir+"mountain"+".png");
			Sky = Image.createImage(resPngDir+"sky.png");
			m_progBar.setProgress(50);
			repaint();
			Field = createImageArray("field.pna");
			Version = Image.createImage(resPngDir+"version.png");
			m_progBar.setProgress(60);
			repaint();
			LoadTitleImage();
			if (imageRead)
				Load3DImage();
			if (imageRead)
				LoadTopImage();

			m_progBar.setProgress(100);
			repaint();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Draws a white screen with a bordered bar whose red fill is 73*m_gauge_pos/7 pixels wide; at
	 * step 3 that is 31 pixels.
	 */
	public final void DrawGauge(Graphics g)
	{
		String strLoading = "Loading...";
		int nGaugePixWidth = 25 * 3;
		g.setColor(0xffffff);
		g.fillRect(0, 0, 128, 160);

		g.setColor(0x0);
		
		g.drawString(
				strLoading,
				64,
				30,
				Graphics.TOP | Graphics.HCENTER);

		int nXPos = 25;
		int nYPos = 50;
		
		g.drawRect(nXPos, nYPos, nGaugePixWidth, 10);
		g.setColor(0xff0000);

		g.fillRect(nXPos+1, nYPos+1, (nGaugePixWidth-2)*m_gauge_pos/7, 9);
	}
	
	/**
	 * Converts bValues.length / 2 little-endian pairs; sValues must hold at least that many.
	 */
	static void readByteToShortArray(short[] sValues, byte[] bValues) {
		
		for(int i = 0; i < bValues.length / 2; i++)
			sValues[i] = readByteToShort(bValues, i);
		
	}
	
	// swaps the two bytes of a 16-bit value
	short convertShort(int sValue)
	{
		return (short) ((((sValue & 0xFF) << 8 ) | (sValue >> 8 & 0xFF)) & 0xFFFF);
	}
	
	/**
	 * Builds a short from two bytes, low byte first. The high byte keeps its sign and the low byte
	 * is masked, so bytes {0x2C, 0x01} give 300 and {0xFF, 0xFF} give -1.
	 */
	static short readByteToShort(byte[] bValues, int start_index) {
		return (short)((bValues[start_index * 2 + 1] << 8) | (bValues[start_index * 2] & 0xFF));
	}


	/**
	 * Inverse of readByteToShort, low byte first: 300 gives {0x2C, 0x01}.
	 */
	static byte[] writeShortToByte(short sValue) {
		byte[] out = new byte[2];
		
		out[0] = (byte)(sValue & 0xFF);
		out[1] = (byte)((sValue & 0xFF00) >> 8);
		return out;
	}

	/**
	 * Loads hole number hole of the round, or returns 0 when the round has no such hole, which
	 * ends the round. The file holds nine header shorts, then four course bands of 189 shorts and
	 * the 240-short green, all little-endian.
	 */
	int LoadHole(int hole) throws IOException {
		
		if (hole >= hv[TOTAL])
			return 0;
		
		int FileNum = (hole + hv[FIRST]) % MapNum;
		
		DataInputStream input = new DataInputStream(getClass().getResourceAsStream(resMapDir+(FileNum+1)+".zio"));
		
		// readShort reads big-endian, so convertShort swaps the bytes to recover the file's
		// little-endian value: bytes 05 00 read as 0x0500 and become 5.
		hv[STARTX] = convertShort(input.readShort());
		hv[STARTY] = convertShort(input.readShort());
		hv[GRENDX] = convertShort(input.readShort());
		hv[GRENDY] = convertShort(input.readShort());
		hv[GRORGX] = convertShort(input.readShort());
		hv[GRORGY] = convertShort(input.readShort());
		hv[SLPX] = convertShort(input.readShort());
		hv[SLPY] = convertShort(input.readShort());
		hv[SLOPE] = convertShort(input.readShort());
		
		for(int i = 0; i < gHole1.length; i++)
			gHole1[i] = convertShort(input.readShort());
		
		for(int i = 0; i < gHole2.length; i++)
			gHole2[i] = convertShort(input.readShort());

		for(int i = 0; i < gHole3.length; i++)
			gHole3[i] = convertShort(input.readShort());

		for(int i = 0; i < gHole4.length; i++)
			gHole4[i] = convertShort(input.readShort());

		for(int i = 0; i < gHoleGr.length; i++)
			gHoleGr[i] = convertShort(input.readShort());

		input.close();

		hv[PAR] = GetPar(FileNum);
		
		// 샷 횟수 제한 하는 부분
		SHOTCNT_MAX = (GetPar(gv[CURRENTHOLE]) + 7);

		return 1;
	}

	/**
	 * Handles every key through the state machine. A negative key code is replaced by its game
	 * action when one exists, so digit keys keep their codes and arrow keys become UP, DOWN, LEFT,
	 * RIGHT or FIRE; -22 is also taken as FIRE. An IOException from loading a hole is dropped.
	 */
	public synchronized void keyPressed(int key) 
	{
		try {
		int action = 0;
		if (key < 0)
			action = getGameAction(key);
		if (action != 0)
			key = action;

		if (key == -22)
			key = FIRE;

		if (!imageReady)
			return;

		switch (gv[STATE]) {
		// The run loop leaves this state on its first tick. A key here only repaints, resets the
		// selection and plays the start sound.
		case STATE_ZIO:
			serviceRepaints();
			repaint();
			gv[MENUSELECT] = 0;
			PlaySound(0);
			break;
			
		case STATE_START:
			gv[STATE] = STATE_MAINMENU;
			serviceRepaints();
			repaint();
			gv[MENUSELECT] = 0;
			break;

		// Four items that wrap from 0 to 3. FIRE starts a round of 3, 6, 9 or 18 holes and loads
		// its first hole.
		case STATE_GAMELENGTH:

			if (key == KEY_NUM2 || key == UP) {
				gv[MENUSELECT]--;
				if (gv[MENUSELECT] < 0)
					gv[MENUSELECT] = 3;
				PlaySound(3);
			} else if (key == KEY_NUM8 || key == DOWN) {
				gv[MENUSELECT]++;
				if (gv[MENUSELECT] > 3)
					gv[MENUSELECT] = 0;
				PlaySound(3);
			} else if (key == KEY_NUM5 || key == FIRE || key == 100) {
				if (gv[MENUSELECT] == 0) {
					InitGame(3);
				}

				else if (gv[MENUSELECT] == 1) {
					InitGame(6);
				}

				else if (gv[MENUSELECT] == 2) {
					InitGame(9);
				}

				else if (gv[MENUSELECT] == 3) {
					InitGame(18);
				}

				LoadHole(gv[CURRENTHOLE]);
				InitHole();
				gv[STATE] = STATE_LEVEL;

			} else if (key == KEY_POUND || key == -8 || key == 200) {
				gv[STATE] = STATE_MAINMENU;
				gv[MENUSELECT] = 0;
			}

			serviceRepaints();
			repaint();

			break;

		// Any key leaves the hole intro and starts play in top view. Setting SCREENMODE2 to -1
		// makes the run loop treat the view as newly changed.
		case STATE_LEVEL:
			gv[STATE] = STATE_RUN;
			drawBacktop = true;
			gv[SCREENMODE] = SCRMODE_TOPVIEW;
			gv[SCREENMODE2] = -1;
			serviceRepaints();
			repaint();
			break;

		case STATE_RUN:
			// Keys other than the aim keys reset the aim-repeat counter, so aim speed builds only
			// over consecutive presses.
			if (key != KEY_NUM1 && key != KEY_NUM3)
				gv[ANGLEKEYCNT] = 0;

			// While a result window is up, any key sets its timer to the limit so that the next
			// ShotWindow call closes it.
			if (gv[SHOTWND] == 0 && gv[PLAYERWND] == 0) {
				// Play keys work only when the ball, swing and 3D-ball animations have all
				// finished; while the gauge runs, only FIRE gets through.
				if (gv[BALLTOPFRAME] == BALLTOP_FRAME
						&& gv[PLAYERFRAME] == PLAYER_FRAME
						&& gv[BALL3DFRAME] == BALL3D_FRAME
						&& (gv[GAUGE] == 0 || key == KEY_NUM5 || key == FIRE || key == 100)) {
					if (key == KEY_NUM2 || key == UP) {
						// Scrolls the top view by half the visible rows, clamped to the map. The
						// down case below stops one row short of the bottom edge, matching SetScr.
						if (gv[SCREENMODE] == SCRMODE_TOPVIEW && gv[SCRORGHOLEY] > 0)
							gv[SCRORGHOLEY] = Math.max(0, gv[SCRORGHOLEY]
									- (LCDHEIGHT - INFO_HEIGHT) / TILE_SIZE / 2);

					} else if (key == KEY_NUM8 || key == DOWN) {
						if (gv[SCREENMODE] == SCRMODE_TOPVIEW
								&& gv[SCRORGHOLEY] < hv[MAXY] - (LCDHEIGHT - INFO_HEIGHT) / TILE_SIZE)
							gv[SCRORGHOLEY] = Math.min(hv[MAXY] - (LCDHEIGHT - INFO_HEIGHT) / TILE_SIZE - 1,
									gv[SCRORGHOLEY] + (LCDHEIGHT - INFO_HEIGHT) / TILE_SIZE / 2);

					} else if (key == KEY_NUM4 || key == LEFT) {
						if (gv[SCREENMODE] == SCRMODE_TOPVIEW && gv[SCRORGHOLEX] > 0)
							gv[SCRORGHOLEX] = Math.max(0, gv[SCRORGHOLEX] - LCDWIDTH / TILE_SIZE / 2);

					} else if (key == KEY_NUM6 || key == RIGHT) {
						if (gv[SCREENMODE] == SCRMODE_TOPVIEW
								&& gv[SCRORGHOLEX] < hv[MAXX] - LCDWIDTH / TILE_SIZE)
							gv[SCRORGHOLEX] = Math.min(hv[MAXX] - LCDWIDTH / TILE_SIZE,
									gv[SCRORGHOLEX] + LCDWIDTH / TILE_SIZE / 2);

					} else if (key == KEY_NUM5 || key == FIRE || key == 100) {
						// FIRE does three jobs in turn. Outside the 3D view it first switches to
						// that view. In the 3D view it starts the gauge rising at -GAUGE_IMPACT.
						// The next press stores the power and flips the gauge so it falls, and the
						// third press, with power set, fires the shot.
						drawBack3D = true;
						if (gv[GAUGE] == 0) {
							if (gv[SCREENMODE] == SCRMODE_3DVIEW) {
								gv[GAUGE] = -GAUGE_IMPACT;
								gv[GAUGEPAUSE] = 0;
							} else {
								GOLF_TIMER = 200;
								gv[SCREENMODE] = SCRMODE_3DVIEW;
								gv[BACKREDRAW] = 1;
							}
						} else if (gv[POWER] == 0) {
							// POWER is the bar height at the second press, from 1 to 71.
							gv[POWER] = Math.abs(gv[GAUGE]);
							if (gv[GAUGE] < 0)
								gv[GAUGE] *= -1;
						} else {
							// the impact error turns the shot and takes power from it
							gv[ANGLE] += (GAUGE_IMPACT - gv[GAUGE]) * IMPACT_RATE;
							// Worked case: a gauge of 9 at the third press gives an error of 13 -
							// 9 = 4, so the aim turns 8 degrees and a power of 60 becomes 52. The
							// power loss uses the absolute error, so stopping above or below the
							// mark costs power alike.
							int shotpower = gv[POWER] - Math.abs((GAUGE_IMPACT - gv[GAUGE]) * IMPACT_RATE);

							// Bunkers cap woods at 7 and keep 60 percent of the power for other
							// clubs (52 becomes 31); the rough keeps 80 percent.
							if (GetField(gBallX, gBallY) == TILE_BUNKER) {
								if (gv[CLUB] < CLUB_IRON)
									shotpower = Math.min(shotpower, BUNKER_POWERLIMIT);
								else
									shotpower = shotpower * BUNKER_RATE / 100;
							} else if (GetField(gBallX, gBallY) == TILE_ROUGH) {
								shotpower = shotpower * ROUGH_RATE / 100;
							}

							if (CheckTree() == 0)
								shotpower = Math.min(shotpower, TREE_POWERLIMIT);

							// Off the green the flight is club distance times power over 71, in
							// course pixels, so a driver at full power flies 110. The target lies
							// opposite the cos/sin direction of the angle, and wind then adds
							// FLYDIST*7*direction*speed/100.
							if (hv[MAPSTATE] == HOLESTATE_OUTGREEN) {
								gv[FLYDIST] = CLUB_FLYDIST(gv[CLUB]) * shotpower / GAUGE_MAX;
								gv[TOX] = gBallX - tool.Cos100(gv[ANGLE]) * CLUB_FLYDIST(gv[CLUB]) / 100
										* shotpower / GAUGE_MAX;
								gv[TOY] = gBallY - tool.Sin100(gv[ANGLE]) * CLUB_FLYDIST(gv[CLUB]) / 100
										* shotpower / GAUGE_MAX;
								gv[TOX] += gv[FLYDIST] * WIND_RATE * gv[WINDX] * gv[WINDSPEED] / 100;
								gv[TOY] += gv[FLYDIST] * WIND_RATE * gv[WINDY] * gv[WINDSPEED] / 100;
							} else {
								// On the green the same formula is scaled by 3 into green pixels,
								// and the slope replaces the wind.
								gv[FLYDIST] = CLUB_FLYDIST(gv[CLUB]) * shotpower / GAUGE_MAX * HOLE_GRPIXELRATE;
								gv[TOX] = gBallX - tool.Cos100(gv[ANGLE]) * CLUB_FLYDIST(gv[CLUB]) * HOLE_GRPIXELRATE
										/ 100 * shotpower / GAUGE_MAX;
								gv[TOY] = gBallY - tool.Sin100(gv[ANGLE]) * CLUB_FLYDIST(gv[CLUB]) * HOLE_GRPIXELRATE
										/ 100 * shotpower / GAUGE_MAX;
								gv[TOX] += gv[FLYDIST] * SLOPE_RATE * hv[SLPX] * hv[SLOPE] / 100;
								gv[TOY] += gv[FLYDIST] * SLOPE_RATE * hv[SLPY] * hv[SLOPE] / 100;
							}

							// FROM is the flight start used for interpolation. SWING keeps the
							// spot NextShot returns the ball to after an out-of-bounds shot.
							gv[FROMX] = gv[SWINGX] = gBallX;
							gv[FROMY] = gv[SWINGY] = gBallY;
							gv[SWINGSTATE] = hv[MAPSTATE];
							// Resetting PLAYERFRAME starts the swing. Player then starts the 3D
							// ball, and Ball3D starts the top-view flight; GAUGEPAUSE freezes the
							// gauge in the meantime.
							gv[PLAYERFRAME] = 0;
							gv[GAUGEPAUSE] = 1;
						}

					} else if (key == KEY_NUM1) {
						// Consecutive presses count down from -1, and the step is the larger of 3
						// and |count|*3/4, so the 8th press turns 6 degrees. The angle wraps to
						// stay within one turn.
						if (gv[ANGLEKEYCNT] < 0)
							gv[ANGLEKEYCNT]--;
						else
							gv[ANGLEKEYCNT] = -1;
						gv[ANGLE] -= Math.max(ANGLE_MOVESPEED,
								Math.abs((gv[ANGLEKEYCNT]) * ANGLE_MOVESPEED) / 4);
						if (gv[ANGLE] < 0)
							gv[ANGLE] += 360;

						if (gv[SCREENMODE] == SCRMODE_3DVIEW) {
							// Screen x of the aim in the 3D view, where 180 degrees from
							// STARTANGLE span the screen width. When the aim leaves the screen,
							// BACKREDRAW makes Back3D recentre the background on it.
							int dir3dx = (((gv[ANGLE] - gv[STARTANGLE] + 360) % 360)
									* 100 / (180) * (LCDWIDTH) / 100);
							if (dir3dx < 0 || dir3dx > LCDWIDTH)
								gv[BACKREDRAW] = 1;
						}

					} else if (key == KEY_NUM3) {
						if (gv[ANGLEKEYCNT] > 0)
							gv[ANGLEKEYCNT]++;
						else
							gv[ANGLEKEYCNT] = 1;
						gv[ANGLE] += Math.max(ANGLE_MOVESPEED,
								Math.abs((gv[ANGLEKEYCNT]) * ANGLE_MOVESPEED) / 4);
						if (gv[ANGLE] > 360)
							gv[ANGLE] -= 360;

						if (gv[SCREENMODE] == SCRMODE_3DVIEW) {
							int dir3dx = (((gv[ANGLE] - gv[STARTANGLE] + 360) % 360)
									* 100 / (180) * (LCDWIDTH) / 100);
							if (dir3dx < 0 || dir3dx > LCDWIDTH)
								gv[BACKREDRAW] = 1;
						}

					} else if (key == KEY_NUM9) {
						SetClub(1);
					} else if (key == KEY_NUM7) {
						SetClub(-1);
					} else if (key == KEY_NUM0) {
						// Cycles through top view, mini map and 3D view.
						gv[SCREENMODE] = ++gv[SCREENMODE] % 3;
						gv[BACKREDRAW] = 1;

						if (gv[SCREENMODE] == SCRMODE_3DVIEW)
							drawBack3D = true;

					} else if (key == KEY_POUND || key == -8 || key == 200) {
						gv[STATE] = STATE_GAMEMENU;
						gv[MENUSELECT] = 0;
					}
				}
			} else
				gv[WNDTIMER] = WINDOW_TIMER;

			// Non-aim keys force a background rebuild and an immediate repaint; aim keys wait for
			// the run loop's next repaint.
			if (key != KEY_NUM3 && key != KEY_NUM1) {
				drawBacktop = true;
				if (gv[SCREENMODE] == SCRMODE_3DVIEW && (key == KEY_NUM3 || key == KEY_NUM1)) {
					drawBack3D = true;
					break;
				}
				serviceRepaints();
				repaint();
			}

			break;

		case STATE_LEVELRESULT:
			// NextShot has already advanced CURRENTHOLE. When no hole remains, the index steps
			// back to the last hole played so Sum covers the whole round; then the save is cleared
			// and the ending shows.
			if (LoadHole(gv[CURRENTHOLE]) != 0) {
				InitHole();
				gv[STATE] = STATE_LEVEL;
			} else {
				gv[CURRENTHOLE]--;
				ClearSave();
				gv[STATE] = STATE_ENDING;
				PlaySound(1);
			}

			serviceRepaints();
			repaint();
			break;

		case STATE_ENDING:
			// ZIO_count is still 30, so the run loop moves from STATE_START to the main menu on
			// its next tick.
			gv[STATE] = STATE_START;
			PlaySound(0);
			serviceRepaints();
			repaint();
			break;

		case STATE_MAINMENU:
			if (key == KEY_NUM2 || key == UP) {
				gv[MENUSELECT]--;
				if (gv[MENUSELECT] < 0)
					gv[MENUSELECT] = 3;
				PlaySound(3);
			} else if (key == KEY_NUM8 || key == DOWN) {
				gv[MENUSELECT]++;
				if (gv[MENUSELECT] > 3)
					gv[MENUSELECT] = 0;
				PlaySound(3);
			} else if (key == KEY_NUM5 || key == FIRE || key == 100) {
				// Items are 0 new round (choose length), 1 continue a saved round, 2 help, and 3
				// sound options with the current setting preselected.
				if (gv[MENUSELECT] == 0) {
					gv[STATE] = STATE_GAMELENGTH;
					gv[MENUSELECT] = 0;
				} else if (gv[MENUSELECT] == 1) {
					LoadGame();
				} else if (gv[MENUSELECT] == 2) {
					gv[STATE] = STATE_HELP;
					gv[HELPPAGE] = 0;
				} else if (gv[MENUSELECT] == 3) {
					gv[STATE] = STATE_OPTION;
					if (gv[SOUND] != 0)
						gv[MENUSELECT] = 0;
					else
						gv[MENUSELECT] = 1;
				}
			}

			serviceRepaints();
			repaint();
			break;
			
		case STATE_GAMEMENU:

			// Five items in a row, 0 to 4, that wrap; paint labels them HOME, BACK, HELP, SCORE
			// and EXIT.
			if (key == KEY_NUM4 || key == LEFT) {
				gv[MENUSELECT]--;
				if (gv[MENUSELECT] < 0)
					gv[MENUSELECT] = 4;
				PlaySound(3);
			} else if (key == KEY_NUM6 || key == RIGHT) {
				gv[MENUSELECT]++;
				if (gv[MENUSELECT] > 4)
					gv[MENUSELECT] = 0;
				PlaySound(3);
			} else if (key == KEY_POUND || key == -8 || key == 200) {
				gv[STATE] = STATE_RUN;
				drawBacktop = true;
			} else if (key == KEY_NUM5 || key == FIRE || key == 100) 
			{

				if (gv[MENUSELECT] == 0)
				{	
					gv[STATE] = STATE_START;
					
					if(!imageRead)
						UnloadImage();
					
					if(!imageRead)
						LoadTitleImage();
					
					serviceRepaints();
					repaint();
					PlaySound(0);
					
				} 
				else if(gv[MENUSELECT] == 1) 
				{
					gv[STATE] = STATE_RUN;
					drawBacktop = true;
				} 
				else if (gv[MENUSELECT] == 2) 
				{
					gv[STATE] = STATE_GAMEHELP;
					gv[HELPPAGE] = 0;
					
					if(!imageRead)
						UnloadImage();
					
					if(!imageRead)
						LoadTitleImage();
					
				} 
				else if (gv[MENUSELECT] == 3) 
				{
					gv[STATE] = STATE_MENUSCORE;
					
					if(!imageRead)
						UnloadImage();
					
					if(!imageRead)
						LoadTitleImage();
					
				} 
				else if(gv[MENUSELECT] == 4)
				{
					midp.exitMIDP();
				}
			} 

			serviceRepaints();
			repaint();

			break;

		case STATE_MENUSCORE:
			// Any key closes the score card and returns to play with a rebuilt background.
			gv[STATE] = STATE_RUN;
			drawBacktop = true;

			if (!imageRead)
				UnloadImage();

			if (gv[SCREENMODE] == SCRMODE_3DVIEW) {
				if (!imageRead)
					Load3DImage();
			} else if (gv[SCREENMODE] == SCRMODE_TOPVIEW) {
				if (!imageRead)
					LoadTopImage();
			} else if (!imageRead)
				LoadTitleImage();

			serviceRepaints();
			repaint();
			break;

		case STATE_GAMEHELP:
			// Help pages run from 0 to 4; FIRE, # or the listed codes return to play.
			if (key == KEY_NUM4 || key == LEFT)
				gv[HELPPAGE] = Math.max(gv[HELPPAGE] - 1, 0);
			else if (key == KEY_NUM6 || key == RIGHT)
				gv[HELPPAGE] = Math.min(gv[HELPPAGE] + 1, 4);
			else if (key == KEY_POUND || key == FIRE || key == -8 || key == 100) {
				gv[STATE] = STATE_RUN;
				drawBacktop = true;
				gv[SCREENMODE2] = -1;
			} else if (key == -8) {
				gv[STATE] = STATE_RUN;
				drawBacktop = true;
				gv[SCREENMODE2] = -1;
			}

			serviceRepaints();
			repaint();

			break;

		case STATE_HELP:
			// Help() draws a single image, so the page value does not change what is shown.
			if (key == KEY_NUM4 || key == LEFT)
				gv[HELPPAGE] = Math.max(gv[HELPPAGE] - 1, 0);
			else if (key == KEY_POUND || key == FIRE || key == 100)
				gv[STATE] = STATE_MAINMENU;
			else if (key == -8 || key == 200)
				gv[STATE] = STATE_MAINMENU;

			serviceRepaints();
			repaint();

			break;
			
		case STATE_OPTION:
			if (key == KEY_NUM2 || key == UP) {
				gv[MENUSELECT]--;
				if (gv[MENUSELECT] < 0)
					gv[MENUSELECT] = 1;
				PlaySound(3);
			} else if (key == KEY_NUM8 || key == DOWN) {
				gv[MENUSELECT]++;
				if (gv[MENUSELECT] > 1)
					gv[MENUSELECT] = 0;
				PlaySound(3);
			} else if (key == KEY_NUM5 || key == FIRE || key == 100) 
			{ 
				// Item 0 turns sound on and plays the start clip. Item 1 turns it off only if it
				// was on, and PlaySound with sound off stops the clip.
				if (gv[MENUSELECT] == 0){
					gv[SOUND] = TRUE;
					PlaySound(0);    
                }
				else if (gv[MENUSELECT] == 1 && gv[SOUND] != 0) {
					gv[SOUND] = FALSE;
					PlaySound(-1);
				}
				
				gv[STATE] = STATE_MAINMENU;
				gv[MENUSELECT] = 0;
			} else if (key == -8 || key == 200) {
				gv[STATE] = STATE_MAINMENU;
				gv[MENUSELECT] = 0;
			}
			serviceRepaints();
			repaint();
			break;

		default:
			break;
		}
		} catch (IOException e) {
		}
	}

	protected void keyReleased(int key) {
	}

	protected void keyRepeated(int key) {
		// a held aim key counts on as presses, so the aim turns faster
		if (key == KEY_NUM1 || key == KEY_NUM3)
			keyPressed(key);
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}
	
	/**
	 * Carry distance per club in course pixels. Info shows it times 2.2 as yards, so 110 shows as
	 * 242. The index must be 0 to 13.
	 */
	static int CLUB_FLYDIST(int club) {
		int distlist[] = {
				110, 100, 95, 90, 85, 80, 75, 70, 65, 60, 55, 40, 30, 20 };
		return distlist[club];
	}

	/**
	 * Offsets from -2 to 2 (-1 to 1 in ROTATENEAR) that Back3D adds to the ball's tile to choose
	 * which tiles' trees to draw.
	 */
	static int ROTATEFAR(int step) {
		int dotlist[] = { 1, 2, 2, 2, 2, 2, 1, 0, -1, -2, -2, -2, -2, -2, -1, 0 };
		return dotlist[step];
	}

	static int ROTATENEAR(int step) {
		int dotlist[] = {
				0, 1, 1, 1, 0, -1, -1, -1 };
		return dotlist[step];
	}

	// A tile value is tree * 10000 + back * 1000 + front * 100 + dir
	static int GetDir(int tile) {
		return (tile % 100);
	}

	static int GetFront(int tile) {
		return ((tile / 100) % 10);
	}

	static int GetBack(int tile) {
		return ((tile / 1000) % 10);
	}

	/**
	 * CheckTree compares this value with the aim offset: size 1 blocks within 15 degrees of a
	 * sector centre, and size 2 or more blocks the whole sector.
	 */
	static int GetTree(int tile) {
		return ((tile / 10000));
	}

	/**
	 * Returns the tile value at (x, y) in the active map. Off the course it returns 25500, whose
	 * front and back are 5 (TILE_OBAREA) and whose tree is 2. Off the green it returns 2200, which
	 * reads as rough on both layers with no tree.
	 */
	static int GetTile(int x, int y) {
		if (hv[MAPSTATE] == HOLESTATE_OUTGREEN) {
			if (x < 0 || x >= HOLE_MAXX || y < 0 || y >= HOLE_MAXY)
				return 25500;
			if (0 <= y && y < HOLE_SEGMENTY)
				return gHole1[x * HOLE_SEGMENTY + y];
			else if (HOLE_SEGMENTY <= y && y < HOLE_SEGMENTY * 2)
				return gHole2[x * HOLE_SEGMENTY + y - HOLE_SEGMENTY];
			else if (HOLE_SEGMENTY * 2 <= y && y < HOLE_SEGMENTY * 3)
				return gHole3[x * HOLE_SEGMENTY + y - HOLE_SEGMENTY * 2];
			else if (HOLE_SEGMENTY * 3 <= y && y < HOLE_SEGMENTY * 4)
				return gHole4[x * HOLE_SEGMENTY + y - HOLE_SEGMENTY * 3];

			return 25500;
		}

		else {
			if (x < 0 || x >= HOLE_GRMAXX || y < 0 || y >= HOLE_GRMAXY)
				return 2200;
			return gHoleGr[x * HOLE_GRMAXY + y];
		}
	}

	/**
	 * Finds the ground type at a pixel. It picks the tile, then the quarter area = column*2 + row
	 * (0 top-left, 1 bottom-left, 2 top-right, 3 bottom-right). It then asks the Swap table for
	 * the tile's direction whether that quarter shows the front type or the back type.
	 */
	static int GetField(int _x, int _y) {
		int tilex = _x/TILE_SIZE;
		int tiley = _y/TILE_SIZE;

		// Example: pixel (13, 6) is tile (1, 0), area (5/4)*2 + 6/4 = 3. A direction of 0 gives
		// alphadir 1 and subdir -1, which no branch matches, so core is 1 and the front type is
		// returned.
		int alphadir = (GetDir(GetTile(tilex, tiley)) - 1) / 4 + 1;
		int subdir = (GetDir(GetTile(tilex, tiley)) - 1) % 4;
		int area = (_x % TILE_SIZE) / TILE_IMGSIZE * TILE_MINISIZE
				+ (_y % TILE_SIZE) / TILE_IMGSIZE;
		
		int core;

		if (subdir == 0)
			core = SwapTL(alphadir, area);
		else if (subdir == 1)
			core = SwapBL(alphadir, area);
		else if (subdir == 2)
			core = SwapTR(alphadir, area);
		else if (subdir == 3)
			core = SwapBR(alphadir, area);
		else
			core = 1;
		
		if (core != 0)
			return GetFront(GetTile(tilex, tiley));
		else
			return GetBack(GetTile(tilex, tiley));
	}

	/**
	 * Draws one 4-pixel quarter into the buffer; g is not used. A swap of 0 exchanges front and
	 * back. CORE_CE draws the front image alone, while other values draw the back and then a front
	 * overlay from one of four later groups of six in Tile.
	 */
	void DrawCoreTile(Graphics g, int x, int y, int front, int back,
			int attr, int area, int swap) {

		if (swap == 0) {
			int temp = front;
			front = back;
			back = temp;
		}

		int px = x * TILE_SIZE + (area / TILE_MINISIZE) * TILE_IMGSIZE;
		int py = y * TILE_SIZE + (area % TILE_MINISIZE) * TILE_IMGSIZE;

		if (attr == CORE_CE) 
		{
			bufferGraphics.drawImage(Tile[front], px, py, Graphics.TOP | Graphics.LEFT);
		} 
		else 
		{
			bufferGraphics.drawImage(Tile[back], px, py, Graphics.TOP | Graphics.LEFT);

			if (attr == CORE_TL)
				bufferGraphics.drawImage(Tile[front + 6], px, py, Graphics.TOP | Graphics.LEFT);
			else if (attr == CORE_TR)
				bufferGraphics.drawImage(Tile[front + 12], px, py, Graphics.TOP | Graphics.LEFT);
			else if (attr == CORE_BL)
				bufferGraphics.drawImage(Tile[front + 18], px, py, Graphics.TOP | Graphics.LEFT);
			else if (attr == CORE_BR)
				bufferGraphics.drawImage(Tile[front + 24], px, py, Graphics.TOP | Graphics.LEFT);
		}

	}

	/**
	 * Draws one map tile at screen tile (x, y) into the buffer. For directions 1 and up, each of
	 * the four quarters takes its overlay code from one of four tables, chosen by subdir, starting
	 * at alphadir*4. Direction 0 matches no case, so the whole tile is drawn from TileBig, except
	 * that out-of-bounds ground is left undrawn.
	 */
	void DrawTile(Graphics g, int x, int y, int attribute) {

		short[] top = new short[]{
				4,4,4,4,
				0,4,4,4,
				3,4,4,4,

				0,4,2,4,
				4,1,2,3,
				2,4,4,4,

				1,4,4,4,
				1,4,3,4,
				4,0,0,4,

				4,3,0,4,
				4,0,3,4,
				4,4,4,4,
				0, };
		short left[] = new short[]{
				4,4,4,4,
				4,1,4,4,
				4,2,4,4,

				0,1,4,4,
				0,4,2,3,
				4,0,4,4,

				4,3,4,4,
				2,3,4,4,
				1,4,4,1,

				1,4,4,2,
				2,4,4,1,
				4,4,4,4,
				0, };
		short right[] = new short[]{
				4,4,4,4,
				4,4,2,4,
				4,4,1,4,

				4,4,2,3,
				0,1,4,3,
				4,4,3,4,

				4,4,0,4,
				4,4,0,1,
				2,4,4,2,

				1,4,4,2,
				2,4,4,1,
				4,4,4,4,
				0, };
		short bottom[] = new short[]{
				4,4,4,4,
				4,4,4,3,
				4,4,4,0,

				4,1,4,3,
				0,1,2,4,
				4,4,4,1,

				4,4,4,2,
				4,0,4,2,
				4,3,3,4,

				4,3,0,4,
				4,0,3,4,
				4,4,4,4,
				0, };

		int alphadir = ((GetDir(attribute) - 1) >> 2) + 1;
		int subdir = (GetDir(attribute) - 1) % 4;
		int front = GetFront(attribute);
		int back = GetBack(attribute);

		int current = alphadir * 4;

		switch (subdir) {
		case 0:
			for (int i = 0; i < TILE_MINISIZE * TILE_MINISIZE; i++, current++)
				DrawCoreTile(g, x, y, front, back, top[current], i, 
						SwapTL(alphadir,i));
			return;

		case 1:
			for (int i = 0; i < TILE_MINISIZE * TILE_MINISIZE; i++, current++)
				DrawCoreTile(g, x, y, front, back, left[current], i, SwapBL(
						alphadir, i));
			return;

		case 2:
			for (int i = 0; i < TILE_MINISIZE * TILE_MINISIZE; i++, current++)
				DrawCoreTile(g, x, y, front, back, right[current], i, SwapTR(
						alphadir, i));
			return;

		case 3:
			for (int i = 0; i < TILE_MINISIZE * TILE_MINISIZE; i++, current++)
				DrawCoreTile(g, x, y, front, back, bottom[current], i, SwapBR(
						alphadir, i));
			return;

		}

		if (front == TILE_OBAREA)
			return;
		
		bufferGraphics.drawImage(TileBig[front], x
				* TILE_SIZE, y * TILE_SIZE, Graphics.TOP
				| Graphics.LEFT);
	}

	
	/**
	 * Switches the active map. On the green the cup stays in green pixels. Off it the cup is
	 * converted to course pixels, so origin (10, 4) and cup (24, 30) give 80 + 8 = 88 and 32 + 10
	 * = 42.
	 */
	static void HoleStateChange(int newstate)
	{
		if (newstate == HOLESTATE_ONGREEN) 
		{
			hv[MAXX] = HOLE_GRMAXX;
			hv[MAXY] = HOLE_GRMAXY;
			hv[ENDX] = hv[GRENDX];
			hv[ENDY] = hv[GRENDY];
			hv[MAPSTATE] = HOLESTATE_ONGREEN;
		} 
		else 
		{
			hv[MAXX] = HOLE_MAXX;
			hv[MAXY] = HOLE_MAXY;
			hv[ENDX] = 	hv[GRORGX] * TILE_SIZE + hv[GRENDX] / HOLE_GRPIXELRATE;
			hv[ENDY] = 	hv[GRORGY] * TILE_SIZE + hv[GRENDY] / HOLE_GRPIXELRATE;
			hv[MAPSTATE] = HOLESTATE_OUTGREEN;
		}

	}

	/**
	 * Swap tables are read at alphadir*4 + quarter; 1 keeps front over back and 0 exchanges them.
	 * GetField and DrawTile read the same entry, so the type reported and the image drawn agree.
	 */
	static int SwapTL(int alphadir, int blockarea) {
		short SwapList[] = new short[] {
				1,1,1,1,
				1,1,1,1,
				0,1,1,1,
				1,1,1,1,
				1,1,1,1,
				0,0,1,1,
				0,1,0,1,
				0,1,0,1,
				0,1,1,1,
				0,0,1,1,
				0,1,0,1,
				1,0,1,0,
				0,0, };
		return (SwapList[alphadir * 4 + blockarea]);
	}

	static int SwapBL(int alphadir, int blockarea) {
		short SwapList[] = new short[] {
				1,1,1,1,
				1,1,1,1,
				1,0,1,1,
				1,1,1,1,
				1,1,1,1,
				1,0,1,0,
				0,0,1,1,
				0,0,1,1,
				1,0,1,1,
				1,0,1,0,
				0,0,1,1,
				1,1,0,0,
				0,0, };
		return (SwapList[alphadir * 4 + blockarea]);
	}

	static int SwapTR(int alphadir, int blockarea) {
		short SwapList[] = new short[] {
				1,1,1,1,
				1,1,1,1,
				1,1,0,1,
				1,1,1,1,
				1,1,1,1,
				0,1,0,1,
				1,1,0,0,
				1,1,0,0,
				1,1,0,1,
				0,1,0,1,
				1,1,0,0,
				0,0,1,1,
				0,0, };
		return (SwapList[alphadir * 4 + blockarea]);
	}

	static int SwapBR(int alphadir, int blockarea) {
		short SwapList[] = new short[] {
				1,1,1,1,
				1,1,1,1,
				1,1,1,0,
				1,1,1,1,
				1,1,1,1,
				1,1,0,0,
				1,0,1,0,
				1,0,1,0,
				1,1,1,0,
				1,1,0,0,
				1,0,1,0,
				0,1,0,1,
				0,0, };
		return (SwapList[alphadir * 4 + blockarea]);
	}

	/**
	 * Strokes over par for holes 0 through CURRENTHOLE inclusive. A hole not yet played counts as
	 * minus its par, which DrawScore undoes.
	 */
	static int Sum() {
		int sum = 0;
		for (int i = 0; i <= gv[CURRENTHOLE]; i++) {
			sum += gShotCnt[i] - GetPar(i);
		}

		return sum;
	}

	// 한번 친 후 홀인여부 결정
	static void NextShot(int state) throws IOException {
		gv[GAUGE] = 0;
		gv[POWER] = 0;
		gv[PLAYERFRAME] = PLAYER_FRAME;
		gv[BALL3DFRAME] = BALL3D_FRAME;
		
		if(state == SHOTWND_HOLEIN)
		{
			gHoleIn = TRUE;
		}
		else if(state == SHOTWND_FIELD)
		{
			int tileFront = GetField(gBallX, gBallY);
			
			// Out of bounds puts the ball back where the shot started and adds a penalty stroke.
			// Water puts it back at the last dry spot Ball recorded, also with a penalty stroke.
			if(tileFront == TILE_OBAREA)
			{
				SetBall(gv[SWINGX], gv[SWINGY]);
				gShotCnt[gv[CURRENTHOLE]]++;
				gPlayerHoleState = gv[SWINGSTATE];
			}
			else if(tileFront == TILE_WATER)
			{
				SetBall(gv[WATERX], gv[WATERY]);
				gShotCnt[gv[CURRENTHOLE]]++;
				gPlayerHoleState = gv[WATERSTATE];
				gFieldInfo = gv[WATERFIELD];
				
			}
			else
				gFieldInfo = GetField(gBallX, gBallY);
			
		}
		else if(state == SHOTWND_NEXTHOLE)
		{
			gHoleIn = TRUE;
		}
		else
			gFieldInfo = GetField(gBallX, gBallY);
			
		// With par 4 the limit is 11. At 10 strokes the NEXTHOLE window opens instead of counting
		// the stroke; when it times out, NextShot runs again with that code, sets gHoleIn and ends
		// the hole.
		if (gShotCnt[gv[CURRENTHOLE]] + 1 >= SHOTCNT_MAX && gHoleIn == FALSE) 
		{
			gv[SHOTWND] = SHOTWND_NEXTHOLE;
			gv[WNDTIMER] = 0;
			return;
		}
		
		gShotCnt[gv[CURRENTHOLE]]++;

		if (gHoleIn != 0 && gShotCnt[gv[CURRENTHOLE]]==1
				&& GetPar(gv[CURRENTHOLE])==3) 
		{// 홀인원의 경우~ 3점 파일때~~
			gv[HOLEINONE]++;
		}

		// Hole finished: CURRENTHOLE moves on, so the result screen's key press loads the next
		// hole.
		if (gHoleIn != 0) 
		{
			gv[SHOTWND] = 0;
			gv[LEVELRESULTPAGE] = 0;
			gv[CURRENTHOLE]++;
			gv[STATE] = STATE_LEVELRESULT;

			if(!imageRead)
				UnloadImage();
			
			if(!imageRead)			
				LoadTitleImage();
			
			return;

		}

		if (hv[MAPSTATE] != gPlayerHoleState)
			HoleStateChange(gPlayerHoleState);

		SetScr(gBallX, gBallY);
		gv[ANGLE] = GetAngleToHole();
		SetClub(0);
		gv[BALLTOPFRAME] = BALLTOP_FRAME;
		// Wind drifts between shots. One axis, chosen at random, moves by -1, 0 or 1 within -1 to
		// 1, and the speed moves the same way within 0 to WIND_MAX.
		if (Rand(0, 2) != 0)
			gv[WINDX] = Math.max(-1, Math.min(1, gv[WINDX]
					+ Rand(-1, 2)));
		else
			gv[WINDY] = Math.max(-1, Math.min(1, gv[WINDY]
					+ Rand(-1, 2)));

		gv[WINDSPEED] = Math.max(0, Math.min(WIND_MAX, gv[WINDSPEED] + Rand(-1,
				2)));
		gv[SHOTWND] = 0;
		
	}

	// returns 0 when a tree next to the ball blocks the aimed direction
	static int CheckTree() {
		int treesize;
		int tangent;
		
		// Rounds the aim to the nearest of eight 45-degree sectors and checks the neighbouring
		// tile in that direction. Angle 0 points toward smaller x, matching how shots subtract the
		// cosine term. Angle 100 gives 123 / 45 = 2, the tile above.
		switch ((gv[ANGLE] + 23) % 360 / 45) {
		
		case 0:
			treesize = GetTree(GetTile(gBallTileX - 1, gBallTileY ));
			break;
		case 1:
			treesize = GetTree(GetTile(gBallTileX - 1, gBallTileY - 1));
			break;
		case 2:
			treesize = GetTree(GetTile(gBallTileX , gBallTileY  - 1));
			break;
		case 3:
			treesize = GetTree(GetTile(gBallTileX + 1, gBallTileY  - 1));
			break;
		case 4:
			treesize = GetTree(GetTile(gBallTileX + 1, gBallTileY  ));
			break;
		case 5:
			treesize = GetTree(GetTile(gBallTileX + 1, gBallTileY + 1));
			break;
		case 6:
			treesize = GetTree(GetTile(gBallTileX , gBallTileY + 1));
			break;

		default:
			treesize = GetTree(GetTile(gBallTileX - 1, gBallTileY + 1));
			break;
		}
		if (treesize != 0) {
			// tangent is how far the aim lies from the sector centre, 0 to 22. Angle 100 gives |33
			// - 23| = 10, so a size-1 tree (limit 15) blocks it.
			tangent = Math.abs((gv[ANGLE] + 23) % 45 - 23);
			return (tangent > treesize * 15 ? 1 : 0);
		} else
			return 1;
	}

	// 공의 이동처리에 관련된 초기화를 한다. 
	static void InitHole() {
		HoleStateChange(HOLESTATE_OUTGREEN);
		// Each pass writes the same single set of ball globals, so the result equals that of one
		// pass.
		for (int i = 0; i < PARTY_MAX; i++) 
		{
			SetBall(hv[STARTX], hv[STARTY]);
			gPlayerHoleState = HOLESTATE_OUTGREEN;
			gFieldInfo = FIELDINFO_TEE;
			gShotCnt[gv[CURRENTHOLE]] = 0;
			gHoleIn = FALSE;
		}

		if (gv[PLAYERTOTAL] > 1) 
		{
			gv[PLAYERWND] = 1;
			gv[WNDTIMER] = 0;
		}

		// Centres the view on the tee, aims at the cup and picks a club for the distance. The hole
		// starts with random wind: each axis -1 to 1 and speed 0 to WIND_MAX.
		SetScr(gBallX, gBallY);
		gv[ANGLE] = GetAngleToHole();
		SetClub(0);
		gv[BALLTOPFRAME] = BALLTOP_FRAME;
		gv[PLAYERFRAME] = PLAYER_FRAME;
		gv[BALL3DFRAME] = BALL3D_FRAME;
		gv[GAUGE] = 0;
		gv[POWER] = 0;
		gv[WINDX] = Rand(-1, 2);
		gv[WINDY] = Rand(-1, 2);
		gv[WINDSPEED] = Rand(0, WIND_MAX + 1);
		gv[SCREENMODE] = SCRMODE_TOPVIEW;
	}

	/**
	 * Straight-line distance to the cup: the vertical gap times 100 divided by the sine term of
	 * the bearing, or the horizontal gap when that term is 0.
	 */
	static int GetDistance() {
		int dot = tool.Sin100(GetAngleToHole());

		if (dot == 0)
			return Math.abs(gBallX - hv[ENDX]);
		else
			return (Math.abs(gBallY - hv[ENDY]) * 100 / Math.abs(dot));
	}

	static void SetBall(int x, int y) {
		gBallX = x;
		gBallY = y;
		gBallTileX = gBallX / TILE_SIZE;
		gBallTileY = gBallY / TILE_SIZE;
	}

	/**
	 * Type 1 draws one far tree centred on x and type 2 draws two trees TREE_FARGAP apart; any
	 * other type draws nothing. Drawing goes to g, and trees starting past the right edge are
	 * skipped.
	 */
	void DrawTreeFar(Graphics g, int x, int type) {
		try
		{
			if (type == 1) {
				if (x - 8 < LCDWIDTH)
					g.drawImage(TreeFar, x - 8, BACKIMG_HORIZON + TREE_FARY - 38 - INFO_HEIGHT,
							Graphics.TOP | Graphics.LEFT);
			}
	
			else if (type == 2) {
				if (x - TREE_FARGAP / 2 - 8 < LCDWIDTH)
					g.drawImage(TreeFar, x - TREE_FARGAP / 2 - 8,
							BACKIMG_HORIZON + TREE_FARY - 38 - INFO_HEIGHT,
							Graphics.TOP | Graphics.LEFT);
	
				if (x + TREE_FARGAP / 2 - 8 < LCDWIDTH)
					g.drawImage(TreeFar, x + TREE_FARGAP / 2 - 8,
							BACKIMG_HORIZON + TREE_FARY - 38 - INFO_HEIGHT,
							Graphics.TOP | Graphics.LEFT);
			}
		}
		catch (Exception e) 
		{
		}
	}

	void DrawTreeNear(Graphics g, int x, int type) {
		if (type == 1) {
			if (x - 17 < LCDWIDTH)
				g.drawImage(TreeNear, x - 17, BACKIMG_HORIZON + TREE_NEARY - 77 - INFO_HEIGHT,
						Graphics.TOP | Graphics.LEFT);
		} else if (type == 2) {
			if (x - TREE_NEARGAP / 2 - 17 < LCDWIDTH)
				g.drawImage(TreeNear, x - TREE_NEARGAP / 2 - 17,
						BACKIMG_HORIZON + TREE_NEARY - 77 - INFO_HEIGHT,
						Graphics.TOP | Graphics.LEFT);

			if (x + TREE_NEARGAP / 2 - 17 < LCDWIDTH)
				g.drawImage(TreeNear, x + TREE_NEARGAP / 2 - 17,
						BACKIMG_HORIZON + TREE_NEARY - 77 - INFO_HEIGHT,
						Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Fills the buffer with the sky, the mountains and a strip of field tiles, anchored to the
	 * bottom of the screen; callers copy the buffer to the screen afterwards.
	 */
	void DrawLogoBack(Graphics g) {
		for (int i = 0; i < LCDWIDTH; i += BACKIMG_WIDTH)
			bufferGraphics.drawImage(Sky, i, LCDHEIGHT - 15 - 40 - 120, Graphics.TOP
					| Graphics.LEFT);

		for (int i = 0; i < LCDWIDTH; i += MOUNTAIN_WIDTH)
			bufferGraphics.drawImage(Mountain, i, LCDHEIGHT - 15 - 40, Graphics.TOP
					| Graphics.LEFT);

		for (int i = 0; i < LCDWIDTH; i += TILE_SIZE)
			bufferGraphics.drawImage(Field[1], i, LCDHEIGHT - 15, Graphics.TOP
					| Graphics.LEFT);
	}

	/**
	 * Mode 0 picks a club automatically. Off the green it starts at index 12 and moves to longer
	 * clubs until one reaches the cup, stopping at the driver: for 72 pixels it walks 30, 40, 55,
	 * 60, 65 and 70, then stops at 75, index 6. On the green it picks the putter. Any other mode
	 * steps through the clubs with wraparound.
	 */
	static void SetClub(int mode) {
		if (mode == 0) {
			int a = 12;

			if (hv[MAPSTATE] == HOLESTATE_OUTGREEN) {
				int i = 0;
				while (i < 12 && CLUB_FLYDIST(a) < GetDistance()) {
					a--;
					i++;
				}

			} else
				a = CLUB_PUTTER;

            gv[CLUB] = a;
		} else {
			gv[CLUB] += mode;
			if (gv[CLUB] < 0)
				gv[CLUB] = CLUB_NUMBER - 1;
			else if (gv[CLUB] > CLUB_NUMBER - 1)
				gv[CLUB] = 0;
		}

		// Only the putter rolls the ball along the ground; ROLLING decides how Ball draws and ends
		// the flight.
		gv[ROLLING] = (gv[CLUB] == CLUB_PUTTER ? 1 : 0);
	}

	/**
	 * Bearing from the ball to the cup in degrees. It is 0 when the cup is at smaller x, 90 at
	 * smaller y, 180 at larger x and 270 at larger y, refined by tool.ArcTan100 of the gap ratio
	 * times 100. Exact diagonals return 45, 135, 225 or 315, and a ball on the cup returns 0.
	 */
	static int GetAngleToHole() {
		if (gBallX == hv[ENDX])
            if (gBallY > hv[ENDY])
				return 90;
			else
				return 270;

		if (Math.abs(gBallY - hv[ENDY])> Math.abs(gBallX - hv[ENDX])) 
		{
            if (gBallY > hv[ENDY])
				return 90 - tool.ArcTan100((gBallX - hv[ENDX])* 100 / (gBallY - hv[ENDY]));
            else
				return 270 - tool.ArcTan100((gBallX - hv[ENDX])* 100 / (gBallY - hv[ENDY]));
		} 
		else if (Math.abs(gBallX - hv[ENDX]) > Math.abs(gBallY - hv[ENDY])) 
		{
            if (gBallX > hv[ENDX])
                return 0 + tool.ArcTan100((gBallY- hv[ENDY]) * 100 / (gBallX - hv[ENDX]));
            else
                return 180 + tool.ArcTan100((gBallY - hv[ENDY])* 100 / (gBallX - hv[ENDX]));
		} 
		else 
		{
            if (gBallX < hv[ENDX] && gBallY < hv[ENDY])
				return 225;

            else if (gBallX < hv[ENDX] && gBallY > hv[ENDY])
				return 135;

            else if (gBallX > hv[ENDX] && gBallY < hv[ENDY])
				return 315;

            else if (gBallX > hv[ENDX] && gBallY > hv[ENDY])
				return 45;
		}

		return 0;

	}

	/**
	 * Places the view so the point sits near the middle, clamped to the map. A map smaller than
	 * the screen gets a negative origin that centres it. The vertical clamp stops one row before
	 * the bottom, as the scroll keys do.
	 */
	static void SetScr(int x, int y) {
		if (hv[MAXX] < LCDWIDTH / TILE_SIZE)
            gv[SCRORGHOLEX] = (hv[MAXX] - LCDWIDTH / TILE_SIZE) / 2;
		else
            gv[SCRORGHOLEX] = Math.min(Math.max(0, (x - LCDWIDTH/2)/ TILE_SIZE + 1), hv[MAXX]- LCDWIDTH / TILE_SIZE);

		if (hv[MAXY] < (LCDHEIGHT - INFO_HEIGHT) / TILE_SIZE)
            gv[SCRORGHOLEY] = (hv[MAXY] - (LCDHEIGHT - INFO_HEIGHT)/ TILE_SIZE) / 2;
		else
            gv[SCRORGHOLEY] = Math.min(Math.max(0, (y - (LCDHEIGHT - INFO_HEIGHT)
                            / 2)/ TILE_SIZE + 1),hv[MAXY]- (LCDHEIGHT - INFO_HEIGHT)/TILE_SIZE - 1);

	}

	void DrawMenuTitle(Graphics g, Image name) {
		bufferGraphics.drawImage(name, 64, 20,
				Graphics.TOP
						| Graphics.HCENTER);
	}

	/**
	 * Score card with three columns of six holes. Hole numbers appear for holes in the round, and
	 * scores relative to par only for finished holes. The background goes through the buffer
	 * first, and the text is drawn straight onto g.
	 */
	void DrawScore(Graphics g) {
		int value;

		DrawLogoBack(g);
		
		DrawMenuTitle(g, score);
		
		g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);


		for (int i = 0; i < 6; i++) 
		{
			if (i < hv[TOTAL]) 
			{
				
				myDrawText(g, Integer.toString(i + 1), LCDWIDTH / 7 * 1 - 4,
						SCORE_STARTY + i * 12 + FONT_HEIGHT,
						MAKE_RGB(255, 255, 255),
						MAKE_RGB(153, 204, 255), 0);
				
				myDrawText(g, ":", LCDWIDTH / 7 * 1 + 4,
						SCORE_STARTY + i * 12 + FONT_HEIGHT,
						MAKE_RGB(255, 255, 255),
						MAKE_RGB(153, 204, 255), 0);
			}

			if (i < gv[CURRENTHOLE]) 
			{
				
				myDrawText(g, Integer.toString(gShotCnt[i] - GetPar(i)), LCDWIDTH / 7 * 2 - 4,
						SCORE_STARTY + i * 12 + FONT_HEIGHT,
						MAKE_RGB(255, 0, 0),
						MAKE_RGB(153, 204, 0), 0);
			}
		}

		for (int i = 6; i < 12; i++) 
		{
			if (i < hv[TOTAL]) 
			{
				
				myDrawText(g, Integer.toString(i + 1), LCDWIDTH / 7 * 3 - 4,
						SCORE_STARTY + (i - 6) * 12 + FONT_HEIGHT, MAKE_RGB(255, 255, 255),
						MAKE_RGB(153, 204, 255), 0);
				
				myDrawText(g, ":", LCDWIDTH / 7 * 3 + 4,
						SCORE_STARTY + (i - 6) * 12 + FONT_HEIGHT, MAKE_RGB(255, 255, 255),
						MAKE_RGB(153, 204, 255), 0);
			}

			if (i < gv[CURRENTHOLE]) 
			{
				
				myDrawText(g, Integer.toString(gShotCnt[i] - GetPar(i)), LCDWIDTH / 7 * 4 - 4,
						SCORE_STARTY + (i - 6) * 12 + FONT_HEIGHT,
						MAKE_RGB(255, 0, 0),
						MAKE_RGB(153, 204, 0), 0);
			}
		}

		for (int i = 12; i < 18; i++) 
		{
			if (i < hv[TOTAL]) 
			{
				
				myDrawText(g, Integer.toString(i + 1), LCDWIDTH / 7 * 5 - 4,
						SCORE_STARTY + (i - 12) * 12 + FONT_HEIGHT, MAKE_RGB(255, 255, 255),
						MAKE_RGB(153, 204, 255), 0);
				
				myDrawText(g, ":", LCDWIDTH / 7 * 5 + 4,
						SCORE_STARTY + (i - 12) * 12 + FONT_HEIGHT, MAKE_RGB(255, 255, 255),
						MAKE_RGB(153, 204, 255), 0);
			}

			if (i < gv[CURRENTHOLE]) 
			{
				
				myDrawText(g, Integer.toString(gShotCnt[i] - GetPar(i)), LCDWIDTH / 7 * 6 - 4,
						SCORE_STARTY + (i - 12) * 12 + FONT_HEIGHT,
						MAKE_RGB(255, 0, 0),
						MAKE_RGB(153, 204, 0), 0);
			}
		}

		// Sum counts the current hole as shots minus par, so this removes that term again. After
		// holes scored +1 and 0 with the next hole (par 4) unplayed, Sum is 1 + 0 - 4 and the
		// total shown is 1.
		value = Sum() - gShotCnt[gv[CURRENTHOLE]]+ GetPar(gv[CURRENTHOLE]);
		
		myDrawText(g, "        TOTAL : " + value, LCDWIDTH / 2 - 24 + 1, LCDHEIGHT
				- FONT_HEIGHT - 7, MAKE_RGB(0,
				0, 255), MAKE_RGB(153, 204, 255), 0);

	}

	/**
	 * Clamps each component to 0 to 255 and packs them with full alpha, so (300, -5, 128) gives
	 * 0xFFFF0080. Graphics.setColor ignores the top byte.
	 */
	static int MAKE_RGB(int r, int g, int b) {
		if (r > 255)
			r = 255;
		if (g > 255)
			g = 255;
		if (b > 255)
			b = 255;
		if (r < 0)
			r = 0;
		if (g < 0)
			g = 0;
		if (b < 0)
			b = 0;

		return (0xFF << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF) << 0);
	}

	// draws the text in the back colour with the fore colour one pixel to the right
	static void myDrawText(Graphics g, String StrMsg, int msg_x, int msg_y, int fore,
			int back, int anchor) {
		// An anchor of 0 means top and horizontally centred.
		int align = anchor;
		if (align == 0)
			align = Graphics.TOP | Graphics.HCENTER;

		g.setColor(back);
		g.drawString(StrMsg, msg_x, msg_y, align);
		g.setColor(fore);
		g.drawString(StrMsg, msg_x + 1, msg_y, align);
	}

	/**
	 * Draws a menu row into the buffer, centred at x 64 with rows 13 pixels apart from y 40, using
	 * the highlighted image for the selected row.
	 */
	void DrawMenuItem(Graphics g, int itemnum, Image item_W, Image item_Y) {
		if (itemnum == gv[MENUSELECT])
			bufferGraphics.drawImage(item_Y, 64, 40 + itemnum*13,
					Graphics.TOP
					| Graphics.HCENTER);
		else
			bufferGraphics.drawImage(item_W, 64, 40 + itemnum*13,
					Graphics.TOP
					| Graphics.HCENTER);

	}

	void BackTop(Graphics g) {
		// 스크롤 바 조절 부분
		if (gv[BALLTOPFRAME] < BALLTOP_FRAME) {
			// While the ball flies, the view jumps to bring the ball back on screen when it leaves
			// the visible area; only one axis is corrected per call.
			if (gBallX - gv[SCRORGHOLEX] * TILE_SIZE < 0)
				gv[SCRORGHOLEX] = Math.max(0, (gBallX - LCDWIDTH) / TILE_SIZE + 1);
			else if (gBallX - gv[SCRORGHOLEX] * TILE_SIZE > LCDWIDTH)
				gv[SCRORGHOLEX] = Math.min(hv[MAXX] - LCDWIDTH / TILE_SIZE
						,gBallTileX - 1);
			else if (gBallY - gv[SCRORGHOLEY] * TILE_SIZE < 0)
				gv[SCRORGHOLEY] = Math.max(0, (gBallY - (LCDHEIGHT - INFO_HEIGHT))
						/ TILE_SIZE + 1);
			else if (gBallY - gv[SCRORGHOLEY] * TILE_SIZE > LCDHEIGHT - INFO_HEIGHT)
				gv[SCRORGHOLEY] = Math.min(hv[MAXY]
						- (LCDHEIGHT - INFO_HEIGHT) / TILE_SIZE - 1, gBallTileY - 1);
		}

		// If the ball has changed maps, this switches the active map and recentres before drawing.
		if (hv[MAPSTATE] != gPlayerHoleState)
		{
			HoleStateChange(gPlayerHoleState);
			SetScr(gBallX, gBallY);
		}

		// Draws one extra column and row of tiles so that partial tiles at the edges are covered.
		for (int i = 0; i < LCDWIDTH / TILE_SIZE + 1; i++) 
		{
			for (int j = 0; j <= (LCDHEIGHT - INFO_HEIGHT)/ TILE_SIZE ; j++) 
			{
				int att = GetTile(gv[SCRORGHOLEX] + i ,gv[SCRORGHOLEY]+ j);
				DrawTile(g, i, j, att);
			}
		}
		
		bufferGraphics.drawImage(Target[3], hv[ENDX]	- gv[SCRORGHOLEX]
				* TILE_SIZE - 2, hv[ENDY] - gv[SCRORGHOLEY]
				* TILE_SIZE - 9, Graphics.TOP
				| Graphics.LEFT);

	}
	
	// moves the ball one frame in the top view; returns 0 when the view has to be redrawn first
	public int Ball(Graphics g) {
		if (gv[BALLTOPFRAME] < BALLTOP_FRAME) {
			gv[BALLTOPFRAME]++;

			// Linear interpolation in hundredths to limit rounding. From x 40 to 100 at frame 3 of
			// 12, 60*100/12 = 500, and 500*3/100 = 15, so the ball is at 55.
			SetBall(gv[FROMX] + (gv[TOX] - gv[FROMX]) * 100
					/ BALLTOP_FRAME * gv[BALLTOPFRAME] / 100,
							gv[FROMY] + (gv[TOY] - gv[FROMY]) * 100
									/ BALLTOP_FRAME * gv[BALLTOPFRAME] / 100);

			// 광역 지형좌표를 벗어 날 경우 처리
			if (gBallX < 0 || gBallX > hv[MAXX] * TILE_SIZE
					|| gBallY < 0 || gBallY > hv[MAXY] * TILE_SIZE)
			{
				gv[BALLTOPFRAME] = BALLTOP_FRAME;
				SetBall(gv[TOX], gv[TOY]);
			}

			if (gBallX < 0 || gBallX > hv[MAXX] * TILE_SIZE
					|| gBallY < 0 || gBallY > hv[MAXY] * TILE_SIZE) 
			{
				gv[BALLTOPFRAME] = BALLTOP_FRAME;
				SetBall(gv[TOX], gv[TOY]);
				drawBacktop = true;
			}
			else
			{
				// Repaints the 5 by 5 tiles around the ball into the buffer, which erases the ball
				// drawn in the previous frame.
				for(int c=-2;c<3;c++)
				{
					for(int r=-2;r<3;r++)
					{
						int af = GetTile(gBallX / TILE_SIZE + c, gBallY / TILE_SIZE + r);
						DrawTile(g, gBallX / TILE_SIZE - gv[SCRORGHOLEX] + c, gBallY / TILE_SIZE - gv[SCRORGHOLEY] + r, af);
					}
				}
				
			}

			int field = GetField(gBallX, gBallY);
			
			// remember the last playable position for a water penalty
			if (hv[MAPSTATE] == HOLESTATE_OUTGREEN) 
			{
				if (field != TILE_OBAREA && field != TILE_WATER) 
				{
					gv[WATERX] = gBallX;
					gv[WATERY] = gBallY;
					gv[WATERSTATE] = hv[MAPSTATE];
					gv[WATERFIELD] = field;
				}
			} 
			else
			{
				if (field == TILE_GREEN) 
				{
					gv[WATERX] = gBallX;
					gv[WATERY] = gBallY;
					gv[WATERSTATE] = hv[MAPSTATE];
					gv[WATERFIELD] = field;
				}
			}

			if (gv[ROLLING] != 0) 
			{
				g.drawImage(Ball[0], gBallX - gv[SCRORGHOLEX]
						* TILE_SIZE - 5, gBallY - gv[SCRORGHOLEY]
						* TILE_SIZE - 5, Graphics.TOP
						| Graphics.LEFT);
			} 
			else 
			{
				// The ball image grows toward mid-flight and shrinks back: min(f, 12 - f)*5/12 is
				// 0 at the ends and 2 at frame 6, so images 0 to 2 are used.
				int frame = Math.min(gv[BALLTOPFRAME], BALLTOP_FRAME - gv[BALLTOPFRAME])
						* 5 / BALLTOP_FRAME;

				g.drawImage(Ball[frame], gBallX- gv[SCRORGHOLEX] * TILE_SIZE - 5, gBallY - gv[SCRORGHOLEY]* TILE_SIZE - 5, Graphics.TOP| Graphics.LEFT);
			}

			// a rolling ball that reaches the green switches to the green map
			if (gv[ROLLING] != 0 && hv[MAPSTATE] == HOLESTATE_OUTGREEN) 
			{
				if (field == TILE_GREEN) 
				{
					// Converts course pixels to green pixels: with green origin tile (10, 4),
					// course point (90, 40) becomes (30, 24). The flight endpoints are converted
					// too, so the interpolation continues on the green; returning 0 skips the rest
					// of this paint.
					SetBall((gBallX - hv[GRORGX]* TILE_SIZE)* HOLE_GRPIXELRATE, (gBallY - hv[GRORGY]* TILE_SIZE) * HOLE_GRPIXELRATE);
					gv[FROMX] = (gv[FROMX] - hv[GRORGX]* TILE_SIZE) * HOLE_GRPIXELRATE;
					gv[FROMY] = (gv[FROMY] - hv[GRORGY]* TILE_SIZE) * HOLE_GRPIXELRATE;
					gv[TOX] = (gv[TOX] - hv[GRORGX] * TILE_SIZE) * HOLE_GRPIXELRATE;
					gv[TOY] = (gv[TOY] - hv[GRORGY] * TILE_SIZE) * HOLE_GRPIXELRATE;
					
					gPlayerHoleState = HOLESTATE_ONGREEN;
					drawBacktop = true;

					return 0;
				}
				
				// A rolling ball stops at once on water or out-of-bounds ground.
				if (field == TILE_WATER || field == TILE_OBAREA)
					gv[BALLTOPFRAME] = BALLTOP_FRAME;
			}
			
			// A hole-in needs a rolling ball on the green within HOLEIN_RANGE of the cup on both
			// axes. The save happens before the window's timeout counts the stroke.
			if (hv[MAPSTATE] == HOLESTATE_ONGREEN && gv[ROLLING] != 0 && tool.HitCheck(gBallX, hv[ENDX], HOLEIN_RANGE) && tool.HitCheck(gBallY, hv[ENDY], HOLEIN_RANGE)) 
			{ 
				gv[BALLTOPFRAME] = BALLTOP_FRAME;
				gv[SHOTWND] = SHOTWND_HOLEIN;
				gv[WNDTIMER] = 0;
				PlaySound(2);
				SaveGame();
				return 1;
			}

			// The flight has ended. Off the green, a landing on the green converts the ball to
			// green pixels and adds a roll of 30 percent of the flight vector; a 60-pixel flight
			// rolls 18 green pixels.
			if (gv[BALLTOPFRAME] == BALLTOP_FRAME) 
			{
				if (hv[MAPSTATE] == HOLESTATE_OUTGREEN) 
				{
					drawBacktop = true;
					if (field == TILE_GREEN) 
					{
						 gPlayerHoleState = HOLESTATE_ONGREEN;
						
						 SetBall((gBallX - hv[GRORGX] *
						         TILE_SIZE)*HOLE_GRPIXELRATE, 
						         (gBallY - hv[GRORGY]* TILE_SIZE)* HOLE_GRPIXELRATE); 
						 // the ball keeps rolling on the green
						 gv[TOX] = gBallX + (gv[TOX] - gv[FROMX]) * ROLL_RATE / 100;
						 gv[TOY] = gBallY + (gv[TOY] - gv[FROMY]) * ROLL_RATE / 100;
						
						 gv[FROMX] = gBallX;
						 gv[FROMY] = gBallY;
						
						 gv[BALLTOPFRAME] = 0;
						 gv[ROLLING] = 1; 
						 return 0;
					}

					// Any other landing off the green shows the ground-type window and saves.
					gv[SHOTWND] = SHOTWND_FIELD;
					gv[WNDTIMER] = 0;
					SaveGame();
				} 
				else 
				{
					drawBacktop = true;
					// On the green, a ball that rolled off is converted back to course pixels by
					// dividing by 3 and the ground window opens. A ball that stopped on the green
					// gets the distance window and a save.
					if (field != TILE_GREEN) {
						 gPlayerHoleState = HOLESTATE_OUTGREEN;
						 SetBall(gBallX / HOLE_GRPIXELRATE + hv[GRORGX]* TILE_SIZE, gBallY / HOLE_GRPIXELRATE + hv[GRORGY] * TILE_SIZE);
						 gv[SHOTWND] = SHOTWND_FIELD;
						 gv[WNDTIMER] = 0;
						 return 0;
					} 

					gv[SHOTWND] = SHOTWND_DIST;
					gv[WNDTIMER] = 0;
					SaveGame();
				}
			}
		}

		return 1;
	}

	/**
	 * Draws the aim line from the ball to where the chosen club would land at full power, blinking
	 * white and black, with a target mark and the small player facing the shot. It draws only when
	 * the ball is at rest and no window is up.
	 */
	void DirectionTop(Graphics g) {
		int impactx;
		int impacty;

		// 스윙 방향과 모드를 나타내는 선
		if (gv[BALLTOPFRAME] == BALLTOP_FRAME && gv[SHOTWND] == 0) 
		{
            if (hv[MAPSTATE] == HOLESTATE_OUTGREEN) 
			{
				impactx = gBallX - gv[SCRORGHOLEX] * TILE_SIZE - tool.Cos100(gv[ANGLE]) * CLUB_FLYDIST(gv[CLUB])/ 100;
				impacty = gBallY - gv[SCRORGHOLEY] * TILE_SIZE - tool.Sin100(gv[ANGLE]) * CLUB_FLYDIST(gv[CLUB])/ 100;
            } 
			else 
			{
				impactx = gBallX - gv[SCRORGHOLEX] * TILE_SIZE - tool.Cos100(gv[ANGLE]) * CLUB_FLYDIST(gv[CLUB])/ 100 * HOLE_GRPIXELRATE;
				impacty = gBallY - gv[SCRORGHOLEY] * TILE_SIZE - tool.Sin100(gv[ANGLE]) * CLUB_FLYDIST(gv[CLUB])/ 100 * HOLE_GRPIXELRATE;
			}

			if (BlinkFlag)
				g.setColor(0xffffff);
			else
				g.setColor(0x000000);

			g.drawLine(gBallX - gv[SCRORGHOLEX] * TILE_SIZE,
					gBallY - gv[SCRORGHOLEY] * TILE_SIZE, impactx, impacty);
			g.drawImage(Target[0], impactx - 3, impacty - 11,
					Graphics.TOP | Graphics.LEFT);

			if (90 <= gv[ANGLE] && gv[ANGLE] < 270)
				g.drawImage(MiniPlayer[0], gBallX - gv[SCRORGHOLEX]
						* TILE_SIZE - 11, gBallY - gv[SCRORGHOLEY]
						* TILE_SIZE - 15, Graphics.TOP
						| Graphics.LEFT);
			else
				g.drawImage(MiniPlayer[1], gBallX - gv[SCRORGHOLEX]
						* TILE_SIZE, gBallY - gv[SCRORGHOLEY]
						* TILE_SIZE - 15, Graphics.TOP
						| Graphics.LEFT);

		}
	}

	/**
	 * Builds the 3D view into the buffer. With BACKREDRAW set, STARTANGLE becomes ANGLE + 270,
	 * which puts the aim in the middle: Direction3D then gives 90*W/180, that is W/2.
	 */
	void Back3D(Graphics g) {
		int field;

		bufferGraphics.setColor(0xffffff);
		bufferGraphics.fillRect(0, 0, LCDWIDTH,LCDHEIGHT);

		if (gv[BACKREDRAW] != 0) 
		{
            gv[STARTANGLE] = (gv[ANGLE] + 270) % 360;
            gv[BACKREDRAW] = 0;
		}

		bufferGraphics.fillRect(0, 0, 256, LCDHEIGHT - 10 - 40 - 120);

		for (int i = 0; i < LCDWIDTH; i += TILE_SIZE) 
		{
			bufferGraphics.drawImage(Sky, i, BACKIMG_HORIZON - 40 - 120 - INFO_HEIGHT, Graphics.TOP
					| Graphics.LEFT);
		}

		// the mountains scroll with the view angle
		int xp = (gv[STARTANGLE] * MOUNTAIN_WIDTH * MOUNTAIN_IMGCNT) * 1
				/ 360;
		int xcor = (xp / MOUNTAIN_WIDTH) * MOUNTAIN_WIDTH - xp;
		for (int i = 0; i < (LCDWIDTH / MOUNTAIN_WIDTH) + 2; i++)
			if (xcor + i * MOUNTAIN_WIDTH < LCDWIDTH)
				bufferGraphics.drawImage(Mountain, xcor + i
						* MOUNTAIN_WIDTH, BACKIMG_HORIZON - 40 - INFO_HEIGHT, Graphics.TOP
						| Graphics.LEFT);


		// The ground strip image is chosen by the ground type under the ball.
		field = GetField(gBallX, gBallY);
		for (int i = 0; i < LCDWIDTH; i += TILE_SIZE)
			bufferGraphics.drawImage(Field[field], i, BACKIMG_HORIZON
					- INFO_HEIGHT, Graphics.TOP
					| Graphics.LEFT);

		// Tree positions follow the view angle; each tree's type is the tree digit of a tile
		// around the ball.
		int treepos = -LCDWIDTH - ((gv[STARTANGLE] + 90) % 360) * 80
				/ 180 * LCDWIDTH / 80;

		for (int i = 0; i < 32; i++)
			if (treepos + LCDWIDTH / TILE_SIZE
					* i > TREE_HALFWIDTH)
				DrawTreeFar(g, treepos + LCDWIDTH / TILE_SIZE * i, GetTree(GetTile(gBallTileX
								+ ROTATEFAR(i
										% (TREE_COVERAGE + 1)), gBallTileY
								+ ROTATEFAR((i
										+ TREE_HALFWIDTH
												% (TREE_COVERAGE + 1))
										% (TREE_COVERAGE + 1)))));


		for (int i = 0; i < 16; i++)
			if (treepos + LCDWIDTH / (TILE_SIZE / 2)* i > TREE_HALFWIDTH)
				DrawTreeNear(g, treepos + LCDWIDTH / (TILE_SIZE / 2)* i,
						GetTree(GetTile(gBallTileX + ROTATENEAR(i % 8),
								gBallTileY + ROTATENEAR((i + 6) % 8))));

		// Screen x of the cup bearing on the same 180-degrees-per-width scale. The flag shows only
		// on the green within VIEWAREA_MAX, with its image and height chosen by distance.
		int targetx = (GetAngleToHole() - gv[STARTANGLE] + 360) % 360
				* LCDWIDTH / 180;
		if (hv[MAPSTATE] == HOLESTATE_ONGREEN
				&& GetDistance() < VIEWAREA_MAX) {
			bufferGraphics.drawImage(Flag[Math.min(4, GetDistance() * 5 / VIEWAREA_MAX)],
							targetx - 5, PLAYER_Y
							- Math.min(GetDistance()
									* (PLAYER_Y - BACKIMG_HORIZON)
									/ VIEWAREA_MAX,
									PLAYER_Y - BACKIMG_HORIZON)
							- INFO_HEIGHT - 48,
							Graphics.TOP | Graphics.LEFT);
		}

		bufferGraphics.drawImage(Target[3], targetx - 2, 0, Graphics.TOP
				| Graphics.LEFT);

	}

	/**
	 * Steps the swing one frame per paint. The putter shows its hit pose on frames 2 and 3 and
	 * starts the 3D ball at frame 5. A full swing walks through seven poses and starts the ball at
	 * frame 8 or later.
	 */
	void Player(Graphics g) {
		if (gv[PLAYERFRAME] < PLAYER_FRAME) {
			gv[PLAYERFRAME]++;
			if (gv[CLUB] == CLUB_PUTTER) 
			{
				if (gv[PLAYERFRAME] >= 2 && gv[PLAYERFRAME] < 4) 
				{
					g.drawImage(Putting[1], PLAYER_X - 22,
							PLAYER_Y - INFO_HEIGHT - 42,
							Graphics.TOP | Graphics.LEFT);
				} 
				else 
				{
					g.drawImage(Putting[0], PLAYER_X - 22,
							PLAYER_Y - INFO_HEIGHT - 42,
							Graphics.TOP | Graphics.LEFT);
				}

				if (gv[PLAYERFRAME] == 5)
					gv[BALL3DFRAME] = 0;
			} 
			else 
			{
				if (gv[PLAYERFRAME] < 2)
					g.drawImage(Swing[1], PLAYER_X - 25, PLAYER_Y - INFO_HEIGHT - 45,
							Graphics.TOP | Graphics.LEFT);
				else if (gv[PLAYERFRAME] < 3)
					g.drawImage(Swing[2], PLAYER_X - 39, PLAYER_Y - INFO_HEIGHT - 46,
							Graphics.TOP | Graphics.LEFT);
				else if (gv[PLAYERFRAME] < 6)
					g.drawImage(Swing[3], PLAYER_X - 36, PLAYER_Y - INFO_HEIGHT - 47,
							Graphics.TOP | Graphics.LEFT);
				else if (gv[PLAYERFRAME] < 7)
					g.drawImage(Swing2[0], PLAYER_X - 39, PLAYER_Y - INFO_HEIGHT - 46,
							Graphics.TOP | Graphics.LEFT);
				else if (gv[PLAYERFRAME] < 8)
					g.drawImage(Swing2[1], PLAYER_X - 24, PLAYER_Y - INFO_HEIGHT - 46,
							Graphics.TOP | Graphics.LEFT);
				else if (gv[PLAYERFRAME] < 10)
					g.drawImage(Swing2[2], PLAYER_X - 33, PLAYER_Y - INFO_HEIGHT - 47,
							Graphics.TOP | Graphics.LEFT);
				else
					g.drawImage(Swing2[3], PLAYER_X - 29, PLAYER_Y - INFO_HEIGHT - 44,
							Graphics.TOP | Graphics.LEFT);

				// the ball starts flying at the impact frame
				if (gv[PLAYERFRAME] >= 8 && gv[BALL3DFRAME] == BALL3D_FRAME) {
					gv[BALL3DFRAME] = 0;
				}
			}
		} 
		else 
		{
			if (gv[CLUB] == CLUB_PUTTER) 
			{
				g.drawImage(Putting[0], PLAYER_X - 22, PLAYER_Y - INFO_HEIGHT - 42,
						Graphics.TOP | Graphics.LEFT);
			} 
			else 
			{
				g.drawImage(Swing[0], PLAYER_X - 25, PLAYER_Y - INFO_HEIGHT - 47,
						Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	/**
	 * Steps the 3D ball one frame per paint. When it ends, setting BALLTOPFRAME to 0 hands the
	 * shot to the top view, where Ball moves it.
	 */
	void Ball3D(Graphics g) {
		if (gv[BALL3DFRAME] < BALL3D_FRAME) 
		{
            gv[BALL3DFRAME]++;
			if (gv[CLUB] == CLUB_PUTTER) 
			{
				// A putt travels up from the player toward the horizon. It ends early at a height
				// set by the distance to the cup: the closer the cup, the sooner.
				int ballsize = PLAYER_Y - ((PLAYER_Y - BACKIMG_HORIZON)*gv[BALL3DFRAME] / BALL3D_FRAME);

				if (gv[BALL3DFRAME] >= BALL3D_FRAME
						|| (ballsize < BACKIMG_HORIZON + (VIEWAREA_MAX
								- GetDistance())
								* (LCDHEIGHT - BACKIMG_HORIZON - 6)
								/ VIEWAREA_MAX)) 
				{
					gv[BALLTOPFRAME] = 0;
                    gv[SCREENMODE] = SCRMODE_TOPVIEW;
					SetScr(gBallX, gBallY);
                }

				g.drawImage(Ball3D[Math.min(gv[BALL3DFRAME] / 3, 3)],
						PLAYER_X - (PLAYER_X - gv[DIRECTION3DX]) * gv[BALL3DFRAME] / BALL3D_FRAME - 1,
						ballsize - INFO_HEIGHT - 1, Graphics.TOP | Graphics.LEFT);

			} 
			else 
			{
				if (gv[BALL3DFRAME] >= BALL3D_FRAME) 
				{
					gv[BALLTOPFRAME] = 0;
                    gv[SCREENMODE] = SCRMODE_TOPVIEW;
					SetScr(gBallX, gBallY);
                }
				// A full shot's arc height grows with FLYDIST relative to the driver's 110. The
				// frame is at least 1 here, so the divisor is never 0.
				int ballsize = PLAYER_Y / 3 + gv[FLYDIST] * PLAYER_Y / CLUB_FLYDIST(0) * 2 / 3;
				g.drawImage(Ball3D[Math.min(gv[BALL3DFRAME] / 3, 3)],
						PLAYER_X - (PLAYER_X - gv[DIRECTION3DX]) * gv[BALL3DFRAME] / BALL3D_FRAME - 1,
						PLAYER_Y - ballsize + ballsize / (2 * gv[BALL3DFRAME]) - INFO_HEIGHT - 1,
						Graphics.TOP | Graphics.LEFT);
            }

		} 
		else 
		{
			g.drawImage(Ball3D[0], PLAYER_X - 1, PLAYER_Y - INFO_HEIGHT - 1,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Records the aim's screen x for Ball3D and marks it with Target[2] when a tree blocks the
	 * shot.
	 */
	void Direction3D(Graphics g) {
		gv[DIRECTION3DX] = (gv[ANGLE] - gv[STARTANGLE] + 360) % 360 * 100 / (180) 
				* (LCDWIDTH) / 100;
		if (CheckTree() != 0)
			g.drawImage(Target[0], gv[DIRECTION3DX] - 3, 0, Graphics.TOP
					| Graphics.LEFT);
		else
			g.drawImage(Target[2], gv[DIRECTION3DX] - 3, 0, Graphics.TOP
					| Graphics.LEFT);
	}

	/**
	 * Mini map: each tile is a 2-pixel front-type image inside a yellow frame. On the hole intro
	 * it is centred in the left half so the hole facts fit on the right.
	 */
	void BackMini(Graphics g) {
		DrawLogoBack(g);
		g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
		
		if (gv[STATE] == STATE_LEVEL) 
		{
			gv[MINIX] = (LCDWIDTH / 2 - 2 * hv[MAXX]) / 2;
			gv[MINIY] = (LCDHEIGHT - 2 * hv[MAXY]) / 2;
		} 
		else 
		{
			gv[MINIX] = (LCDWIDTH - 2 * hv[MAXX]) / 2;
			gv[MINIY] = (LCDHEIGHT - 2 * hv[MAXY]) / 2 - 11;
		}

		g.setColor(0, 0, 0);
		g.fillRect(gv[MINIX], gv[MINIY], hv[MAXX] * TILE_MINISIZE
				+ 3, hv[MAXY] * TILE_MINISIZE
				+ 3);
		g.setColor(255, 216, 0);
		g.fillRect(gv[MINIX] - TILE_MINISIZE, gv[MINIY]
				- TILE_MINISIZE, hv[MAXX] * TILE_MINISIZE
				+ 3, hv[MAXY] * TILE_MINISIZE
				+ 3);

		for (int i = 0; i < hv[MAXX]; i++) {
			for (int j = 0; j < hv[MAXY]; j++) {
				g.drawImage(
						TileMini[GetFront(GetTile(i, j))],
						gv[MINIX] + i * TILE_MINISIZE, gv[MINIY] + j
								* TILE_MINISIZE, Graphics.TOP
								| Graphics.LEFT);
			}
		}

	}

	/**
	 * Blinking 1-pixel marker on the ball's tile.
	 */
	void MiniPosition(Graphics g) {
		g.setColor((BlinkFlag ? MAKE_RGB(255, 255, 255): MAKE_RGB(0, 0, 0)));
		g.fillRect(gv[MINIX] + gBallTileX * TILE_MINISIZE, gv[MINIY]
				+ gBallTileY * TILE_MINISIZE, TILE_MINISIZE - 1,
				TILE_MINISIZE - 1);
	}

	static String CLUB_NAME(int club) {
		return (club == 0 ? "1W" : (club == 1 ? "3W"
				: (club == 2 ? "4W"
						: (club == 3 ? "5W"
								: (club == CLUB_IRON ? "3I"
										: (club == 5 ? "4I"
												: (club == 6 ? "5I"
														: (club == 7 ? "6I"
																: (club == 8 ? "7I"
																		: (club == 9 ? "8I"
																				: (club == 10 ? "9I"
																						: (club == CLUB_WEDGE ? "PW"
																								: (club == 12 ? "SW"
																										: (club == CLUB_PUTTER ? "PT"
																												: ""))))))))))))));
	}

	/**
	 * Bottom bar. It shows the club icon by class and the club name, plus the club's carry as 2.2
	 * times CLUB_FLYDIST (three times that on the green). It also shows the ground icon, the
	 * distance to the cup and strokes against par.
	 */
	void Info(Graphics g)
	{
		g.setColor(0x000000);
		g.fillRect(0, LCDHEIGHT - INFO_HEIGHT - 1, LCDWIDTH,
				INFO_HEIGHT + 1);

		if (gv[CLUB] < CLUB_IRON)
			g.drawImage(Club[0], 1, LCDHEIGHT - INFO_HEIGHT + 2, Graphics.TOP
					| Graphics.LEFT);
		else
		if (gv[CLUB] < CLUB_WEDGE)
			g.drawImage(Club[1], 1, LCDHEIGHT- INFO_HEIGHT + 2, Graphics.TOP
					| Graphics.LEFT);
		else
		if (gv[CLUB] < CLUB_PUTTER)
			g.drawImage(Club[2], 1, LCDHEIGHT- INFO_HEIGHT + 2, Graphics.TOP
					| Graphics.LEFT);
		else
			g.drawImage(Club[3], 1, LCDHEIGHT- INFO_HEIGHT + 2, Graphics.TOP
					| Graphics.LEFT);

		
		myDrawText(g, CLUB_NAME(gv[CLUB]), LCDWIDTH / 2 - 35, LCDHEIGHT - 16, MAKE_RGB(0, 255, 255), MAKE_RGB(0, 0, 0), 0);
		
		myDrawText(g,"  "+ Integer.toString((2 * CLUB_FLYDIST(gv[CLUB])+ CLUB_FLYDIST(gv[CLUB]) / 5)* (hv[MAPSTATE] == HOLESTATE_ONGREEN ? 3 : 1)),		
				LCDWIDTH / 2 - 16, LCDHEIGHT - 16, MAKE_RGB(255,255,255),MAKE_RGB(0, 0, 0), 0);
		
		if (gFieldInfo == FIELDINFO_TEE)
			g.drawImage(FieldInfo[7], LCDWIDTH - 20, LCDHEIGHT - INFO_HEIGHT + 2,
					Graphics.TOP | Graphics.LEFT);
		else
			g.drawImage(FieldInfo[gFieldInfo], LCDWIDTH - 20, LCDHEIGHT - INFO_HEIGHT + 2, Graphics.TOP
					| Graphics.LEFT);

		StringBuffer value = new StringBuffer();

		// Distance is shown as 2.2 times the pixel distance. On the green the *3/3 leaves the
		// number unchanged and only the unit changes.
		if (hv[MAPSTATE] == HOLESTATE_ONGREEN)
			value.append((GetDistance() * 2 + GetDistance() / 5)
							* HOLE_GRPIXELRATE / HOLE_GRPIXELRATE + "FT");
		else
			value.append((GetDistance() * 2 + GetDistance() / 5) + "YD");

		myDrawText(g, "     " + value.toString(), LCDWIDTH / 2 + 12, LCDHEIGHT - 16, MAKE_RGB(255, 0, 0), MAKE_RGB(0, 0, 0), 0);
		 
		value.delete(0, value.length()); 
		value.append(Integer.toString(gShotCnt[gv[CURRENTHOLE]]) + "/" +
				Integer.toString(GetPar(gv[CURRENTHOLE])));
				 
		myDrawText(g, value.toString(), LCDWIDTH / 2 - 3, LCDHEIGHT - 26, MAKE_RGB(255, 255, 0), MAKE_RGB(0, 0, 0), 0);

	}

	/**
	 * Wind box; on the green it shows the slope instead. It draws one arrow per unit of speed,
	 * each 3 pixels further along the direction, picked from nine images by the signs of x and y.
	 * WindSlop[MAPSTATE] labels which of the two is shown.
	 */
	void WindInfo(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(WINDINFO_X, WINDINFO_Y, WINDINFO_WIDTH,
				WINDINFO_HEIGHT);

		g.setColor(255, 146, 85);
		g.drawRect(WINDINFO_X, WINDINFO_Y, WINDINFO_WIDTH,
				WINDINFO_HEIGHT);

		int speed;
		int windx;
		int windy;

		// on the green the slope is shown instead of the wind
		if (hv[MAPSTATE] == HOLESTATE_OUTGREEN) 
		{
			speed = gv[WINDSPEED];
            windx = gv[WINDX];
            windy = gv[WINDY];
		} 
		else
		{
			speed = hv[SLOPE];
			windx = hv[SLPX];
			windy = hv[SLPY];
		}

		if (speed != 0) 
		{
			for (int i = 0; i < speed; i++) 
			{
				int step = WINDINFO_Y + (i + 1) * WINDINFO_IMGGAP;

				if (windx > 0 && windy > 0)
					g.drawImage(Wind[8], WINDINFO_X + WINDINFO_WIDTH - step - 6,
							WINDINFO_Y + WINDINFO_HEIGHT - step - 6, Graphics.TOP | Graphics.LEFT);

				else if (windx > 0 && windy == 0)
					g.drawImage(Wind[2], WINDINFO_X + WINDINFO_WIDTH - step - 6, 15,
							Graphics.TOP | Graphics.LEFT);

				else if (windx > 0 && windy < 0)
					g.drawImage(Wind[7], WINDINFO_X + WINDINFO_WIDTH - step - 6, 6 + step,
							Graphics.TOP | Graphics.LEFT);

				else if (windx < 0 && windy > 0)
					g.drawImage(Wind[6], WINDINFO_X + step,
							WINDINFO_Y + WINDINFO_HEIGHT - step - 6, Graphics.TOP | Graphics.LEFT);

				else if (windx < 0 && windy == 0)
					g.drawImage(Wind[4], WINDINFO_X + step, 15,
							Graphics.TOP | Graphics.LEFT);

				else if (windx < 0 && windy < 0)
					g.drawImage(Wind[5], WINDINFO_X + step, 6 + step,
							Graphics.TOP | Graphics.LEFT);

				else if (windx == 0 && windy > 0)
					g.drawImage(Wind[3], WINDINFO_X + WINDINFO_WIDTH / 2 - 3,
							WINDINFO_Y + WINDINFO_HEIGHT - step - 6, Graphics.TOP | Graphics.LEFT);
				else if (windx == 0 && windy < 0)
					g.drawImage(Wind[1], WINDINFO_X + WINDINFO_WIDTH / 2 - 3, 6 + step,
							Graphics.TOP | Graphics.LEFT);
				else
					g.drawImage(Wind[0], WINDINFO_X + WINDINFO_WIDTH / 2 - 3, 15,
							Graphics.TOP | Graphics.LEFT);
			}
			
		} 
		else 
		{
			g.drawImage(Wind[0], WINDINFO_X + WINDINFO_WIDTH / 2 - 3, 15, Graphics.TOP | Graphics.LEFT);
		}

		g.drawImage(WindSlop[hv[MAPSTATE]], WINDINFO_X + 2, 4, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Moves and draws the gauge, once per paint. A negative value rises by 2 each call: from -13
	 * it reaches -71 after 29 calls and flips to 71, then falls by 2 each call. Falling to 0
	 * clears the power, so the swing must start again; GAUGEPAUSE stops both motions.
	 */
	void PowerGauge(Graphics g)
	{
		g.drawImage(GaugeBack, GAUGE_X, GAUGE_Y - GAUGE_MAX, Graphics.TOP
				| Graphics.LEFT);

		if (gv[GAUGE] != 0) 
		{
            if (gv[GAUGE] > 0) 
			{
                if (gv[GAUGEPAUSE] == 0)
                    gv[GAUGE] -= GAUGE_SPEED;

                if (gv[GAUGE] <= 0) 
				{
                    gv[GAUGE] = 0;
                    gv[POWER] = 0;
				}
			} 
			else 
			{
                if (gv[GAUGEPAUSE] == 0)
                    gv[GAUGE] -= GAUGE_SPEED;

                if (Math.abs(gv[GAUGE]) >= GAUGE_MAX)
                    gv[GAUGE] = GAUGE_MAX;
			}

			g.setColor(255, 0, 0);
			g.fillRect(GAUGE_X, GAUGE_Y - Math.abs(gv[POWER]), GAUGE_WIDTH - 1, 1);
			g.setColor(255, 0, 0);
			g.fillRect(GAUGE_X + 2, GAUGE_Y - Math.abs(gv[GAUGE]),
					3, Math.abs(gv[GAUGE]) - 1);
		}

		else {
			g.setColor(255, 0, 0);
			g.fillRect(GAUGE_X + 2, GAUGE_Y - GAUGE_IMPACT, 3,
					GAUGE_IMPACT - 1);

		}

	}

	/**
	 * Shows the pending result and counts its timer. After WINDOW_TIMER calls it runs NextShot
	 * instead of drawing.
	 */
	void ShotWindow(Graphics g) throws IOException
	{
		String value;

		if (gv[SHOTWND] != 0)
		{
            gv[WNDTIMER]++;

            if (gv[WNDTIMER] > WINDOW_TIMER) 
			{
				NextShot(gv[SHOTWND]);
                drawBacktop = true;
				return;
			}

			g.setColor(0x000000);
			g.fillRect((LCDWIDTH - 45) / 2 - 10 + 2, (LCDHEIGHT - 38) / 2 - 10 + 2, 65, 58);
				
			g.setColor(255, 219, 0);
			g.fillRect((LCDWIDTH - 45) / 2 - 10, (LCDHEIGHT - 38) / 2 - 10, 65, 58);

			if (gv[SHOTWND] != SHOTWND_DIST && gv[SHOTWND] != SHOTWND_FIELD)
			{
				if (gv[SHOTWND] == SHOTWND_HOLEIN)
				{
					myDrawText(g, "HOLE IN !!", LCDWIDTH / 2, (LCDHEIGHT - 38) / 2 - 10 + 4,
							MAKE_RGB(0, 0, 0), MAKE_RGB(255, 219, 0), Graphics.TOP | Graphics.HCENTER);
					g.setColor(0x000000);
					g.fillRect((LCDWIDTH - 18) / 2 - 2, (LCDHEIGHT - 18) / 2 - 2, 22, 22);
					g.drawImage(FieldInfo[6], (LCDWIDTH - 18) / 2, (LCDHEIGHT - 18) / 2,
							Graphics.TOP | Graphics.LEFT);

					// The stroke is counted later in NextShot, so one is added here: par 4 with 2
					// strokes before the putt shows BIRDIE.
					int diff = gShotCnt[gv[CURRENTHOLE]] + 1 - GetPar(gv[CURRENTHOLE]);
					value = diff == -3 ? "ALBATROSS" : (diff == -2 ? "EAGLE" : (diff == -1 ? "BIRDIE"
							: (diff == 0 ? "PAR" : (diff == 1 ? "BOGEY" : (diff == 2 ? "DBL BOGEY"
									: (diff == 3 ? "TRPL BOGEY" : Integer.toString(diff)))))));

					myDrawText(g, value, LCDWIDTH / 2, (LCDHEIGHT + 18) / 2 + 5,
							MAKE_RGB(0, 0, 0), MAKE_RGB(255, 219, 0), Graphics.TOP | Graphics.HCENTER);
				}
				else
				{
					myDrawText(g, "EXCEED", LCDWIDTH / 2, (LCDHEIGHT - 30) / 2 + 2,
							MAKE_RGB(0, 0, 0), MAKE_RGB(255, 219, 0), Graphics.TOP | Graphics.HCENTER);
					myDrawText(g, "LIMIT", LCDWIDTH / 2, (LCDHEIGHT + 10) / 2 + 2,
							MAKE_RGB(0, 0, 0), MAKE_RGB(255, 219, 0), Graphics.TOP | Graphics.HCENTER);
				}
			}
			else
			{
                int field = GetField(gBallX, gBallY);

				// Labels only the six known ground types; the icon and the distance or penalty
				// line below use the same type.
				if (field >= TILE_GREEN && field <= TILE_OBAREA)
					myDrawText(g, (field == TILE_GREEN ? "ON GREEN" : (field == TILE_FAIRWAY ? "FAIRWAY" : (field == TILE_ROUGH ? "ROUGH" : (field == TILE_BUNKER ? "BUNKER" : (field == TILE_WATER ? "WATER"
									: "O.B."))))), LCDWIDTH / 2,
							(LCDHEIGHT - 38) / 2 - 10 + 4,
							MAKE_RGB(0, 0, 0),
							MAKE_RGB(255, 219, 0),
							Graphics.TOP | Graphics.HCENTER);

				g.setColor(0x000000);
				g.fillRect((LCDWIDTH - 18) / 2, (LCDHEIGHT - 18) / 2, 20, 20);
				g.drawImage(FieldInfo[field],
						(LCDWIDTH - 18) / 2, (LCDHEIGHT - 18) / 2,
						Graphics.TOP
						|Graphics.LEFT);

				if (field == TILE_GREEN)
					myDrawText(g, (GetDistance() * 2 + GetDistance() / 5) * HOLE_GRPIXELRATE / HOLE_GRPIXELRATE + " feet",
							LCDWIDTH / 2 + 5, (LCDHEIGHT + 18) / 2 + 5, MAKE_RGB(0, 0, 0),
							MAKE_RGB(255, 219, 0), Graphics.TOP | Graphics.HCENTER);
				else if (field != TILE_OBAREA && field != TILE_WATER)
					myDrawText(g, (GetDistance() * 2 + GetDistance() / 5) + " yard",
							LCDWIDTH / 2 + 5, (LCDHEIGHT + 18) / 2 + 5, MAKE_RGB(0, 0, 0),
							MAKE_RGB(255, 219, 0), Graphics.TOP | Graphics.HCENTER);
				else
					myDrawText(g, "PENALTY", LCDWIDTH / 2 + 3, (LCDHEIGHT + 18) / 2 + 5, MAKE_RGB(0, 0, 0),
							MAKE_RGB(255, 219, 0), Graphics.TOP | Graphics.HCENTER);
			}

		}

	}

	/**
	 * Restores a saved round from record 1. LoadHole and InitHole run first because InitHole
	 * resets the ball and this hole's count; the saved ball, wind, positions and counts are then
	 * written over them.
	 */
	void LoadGame() 
	{
		try
		{
			gameData = RecordStore.openRecordStore("golfData", true);
			
			if (gameData.getNumRecords() == 0) 
			{
				gameData.closeRecordStore();
				return;
			}
			
			byte[] byteBuffer = gameData.getRecord(1);
			
			for (int i = 0; i < USERNV_LENGTH; i++)
				gNV[i] = readByteToShort(byteBuffer, i);	
			
			gameData.closeRecordStore();
			
			// gNV[0] is the saved-game flag; ClearSave resets it.
			if (gNV[0] != 0) 
			{
				gv[PLAYERTOTAL] = 1;
				hv[FIRST] = gNV[1];
				hv[TOTAL] = gNV[2];
				gv[CURRENTHOLE] = gNV[3];
				gv[HOLEINONE] = gNV[4];
				LoadHole(gv[CURRENTHOLE]);// 진행중이던 홀번호
				InitHole();

				gPlayerHoleState = gNV[5];
				SetBall(gNV[6], gNV[7]);
				gv[WINDX] = gNV[8];
				gv[WINDY] = gNV[9];
				gv[WINDSPEED] = gNV[10];
				gv[SHOTWND] = gNV[11];
				gv[WATERX] = gNV[12];
				gv[WATERY] = gNV[13];
				gv[SWINGX] = gNV[14];
				gv[SWINGY] = gNV[15];
				
				// two holes are packed into each value
				for (int i = 0; i < HOLE_TOTAL / 2; i++) 
				{
					// Unpacks two counts per slot, so 405 gives 4 and 5.
					gShotCnt[i * 2] = (gNV[16 + i] / 100);
					gShotCnt[i * 2 +1] = (gNV[16 + i] % 100);
				}

				// Runs after the saved map state is restored, so the active map matches the saved
				// ball.
				HoleStateChange(gPlayerHoleState);

				gv[ANGLE] = GetAngleToHole();
				SetClub(0);
				SetScr(gBallX, gBallY);
				gv[STATE] = STATE_RUN;
				drawBacktop = true;
				gv[WNDTIMER] = 0;
				
				if(!imageRead)
					UnloadImage();

				gv[SCREENMODE] = SCRMODE_TOPVIEW;
				gv[SCREENMODE2] = -1;
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Writes the round to record 1 of golfData, adding the record the first time. Two counts share
	 * a slot as first*100 + second, so each must stay under 100, and every value is stored as a
	 * 16-bit short.
	 */
	static void SaveGame() 
	{
		try
		{
			gNV[0] = 1;
			gNV[1] = hv[FIRST];
			gNV[2] = hv[TOTAL];
			gNV[3] = gv[CURRENTHOLE];
			gNV[4] = gv[HOLEINONE];
			gNV[5] = gPlayerHoleState;
			gNV[6] = gBallX;
			gNV[7] = gBallY;
			gNV[8] = gv[WINDX];
			gNV[9] = gv[WINDY];
			gNV[10] = gv[WINDSPEED];
			gNV[11] = gv[SHOTWND];
			gNV[12] = gv[WATERX];
			gNV[13] = gv[WATERY];
			gNV[14] = gv[SWINGX];
			gNV[15] = gv[SWINGY];
			
			for (int i = 0; i < HOLE_TOTAL/2; i++)
				gNV[16 + i] = gShotCnt[i*2] * 100 +	gShotCnt[i*2+1];
			
			byte[] nvbyte = new byte[USERNV_LENGTH*2];
			byte[] b2;
			
			for(int i=0;i<USERNV_LENGTH;i++)
			{
				b2 = writeShortToByte((short)gNV[i]);
				nvbyte[i*2] = b2[0];
				nvbyte[i*2+1] = b2[1];
			}

			gameData = RecordStore.openRecordStore("golfData", true);
			
			if (gameData.getNumRecords() == 0)
				gameData.addRecord(nvbyte, 0, USERNV_LENGTH*2);
			
			else
				gameData.setRecord(1, nvbyte, 0, USERNV_LENGTH*2);
			
			gameData.closeRecordStore();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears only the flag, since bytes 0 and 1 of the record hold gNV[0]. If record 1 does not
	 * exist, the exception is printed.
	 */
	static void ClearSave() {
		gNV[0] = 0;
		try
		{
			gameData = RecordStore.openRecordStore("golfData", true);
			byte[] nvbyte = gameData.getRecord(1);
			nvbyte[0] = nvbyte[1] = 0;
			gameData.setRecord(1, nvbyte, 0, nvbyte.length);
			gameData.closeRecordStore();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	void Help(Graphics g) {
		DrawLogoBack(g);
		g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(howto, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Types 0 to 3 play the start, end, hole-in and select clips once; other types do nothing.
	 * With sound off, any call stops the current clip.
	 */
	static void PlaySound(int SoundType) 
	{
		try {
			if (gv[SOUND] == TRUE) 
			{

				switch (SoundType) 
				{
				case 0: try	{audio = new AudioClip(1, "/golf/res/mid/start.mmf");}catch(java.io.IOException audioex) {}
					audio.play(1, 1);
					break;

				case 1: try	{audio = new AudioClip(1, "/golf/res/mid/end.mmf");}catch(java.io.IOException audioex) {}
					audio.play(1, 1);
					break;

				case 2: try	{audio = new AudioClip(1, "/golf/res/mid/holein.mmf");}catch(java.io.IOException audioex) {}
					audio.play(1, 1);
					break;

				case 3: try	{audio = new AudioClip(1, "/golf/res/mid/select.mmf");}catch(java.io.IOException audioex) {}
					audio.play(1, 1);
					break;

				default:
					break;
				}

			} 
			else 
			{
				audio.stop();
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}
		
	/**
	 * Game thread. It shows the loading screen while loadResources runs, then ticks every
	 * GOLF_TIMER milliseconds, advancing timed states and requesting repaints; paint and
	 * keyPressed do the rest.
	 */
	public void run(){
		
		gv[STATE] = STATE_LOAD;
		if (!loadResources()) {
			System.out.println("loadResources() failed, aborting");
			
			this.repaint();		
			return;
		}

		gv[STATE] = STATE_ZIO;

		try{
		
		while(true) {
			// While paused the loop only waits, so the game goes on when startApp clears the flag.
			if(pause) {
				Thread.sleep(GOLF_TIMER);
				continue;
			}
			BlinkFlag = !BlinkFlag;

			// CSTATE follows the current state, and BSTATE keeps the one before it.
			if(gv[CSTATE] != gv[STATE])
			{
				gv[BSTATE] = gv[CSTATE];
				gv[CSTATE] = gv[STATE];
			}

			switch(gv[STATE])
			{
				case STATE_ZIO:
					gv[STATE] = STATE_START;
					break;

				case STATE_START:
					// 30 ticks of 200 ms keep the title up for about 6 seconds.
					if(ZIO_count < 30)
						ZIO_count++;
					else
					{
						gv[STATE] = STATE_MAINMENU;
						this.repaint();
						gv[MENUSELECT] = 0;  
					}

					this.repaint();
					break;

				case STATE_RUN:
					// Fast ticks while the gauge moves. Otherwise, on a view change, the image
					// sets are swapped and the mode is stored in SCREENMODE2, so this runs once
					// per change.
					if(gv[GAUGE] != 0 && gv[GAUGEPAUSE] == 0)
					{
						GOLF_TIMER = 50;
						if(imageReady)
							this.repaint();
					}
					else if(gv[SCREENMODE] != gv[SCREENMODE2]) 
					{
						if(!imageRead)
							UnloadImage();
						if(gv[SCREENMODE] == SCRMODE_TOPVIEW)
						{
							GOLF_TIMER = 200;
							if(!imageRead)
								LoadTopImage();
						}
						else if(gv[SCREENMODE] == SCRMODE_3DVIEW)
						{
							GOLF_TIMER = 200;
							if(!imageRead)
								Load3DImage();
						}
						else
						{
							GOLF_TIMER = 200;
							if(!imageRead)
								LoadTitleImage();
						}
						gv[SCREENMODE2] = gv[SCREENMODE];
						
					}
					
					if(gv[SCREENMODE] == SCRMODE_TOPVIEW)
					{
						drawDirection = true;
						this.repaint();
					}
					else if(gv[SCREENMODE] == SCRMODE_3DVIEW)
					{
						this.repaint();
					}
					
					break;
				
				case STATE_LEVELRESULT:
					this.repaint();
					break;

				default:
					break;
			}	
			Thread.sleep(GOLF_TIMER);
			
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Draws the screen for gv[STATE]. During play it also advances the animations, so their speed
	 * follows the repaint rate. Nothing is drawn while images are not ready.
	 */
	public void paint(Graphics g) {
			
		zio_g= g;
		try{
		if(!imageReady)
			return;
		
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		switch(gv[STATE]){
			case STATE_START:
				DrawLogoBack(g);
				g.drawImage(buffer,0,0, Graphics.TOP|Graphics.LEFT);
				if(ZIO_count < 30)
				{
					g.drawImage(TitlePlayer, LCDWIDTH / 2, LCDHEIGHT - 76, Graphics.TOP|Graphics.LEFT);
					g.drawImage(Version, LCDWIDTH - 57, LCDHEIGHT - 9, Graphics.TOP|Graphics.LEFT);
					g.drawImage(TitleLogo,LCDWIDTH/2 - 50,LCDHEIGHT*20/100,Graphics.TOP|Graphics.LEFT);
				}
				break;

			case STATE_GAMELENGTH:
				DrawLogoBack(g);
				g.drawImage(buffer,0,0, Graphics.TOP|Graphics.LEFT);
				DrawMenuTitle(g, StartGame_W);
				DrawMenuItem(g, 0, hole3_W, hole3_Y);
				DrawMenuItem(g, 1, hole6_W, hole6_Y);
				DrawMenuItem(g, 2, hole9_W, hole9_Y);
				DrawMenuItem(g, 3, hole18_W, hole18_Y);
				
				g.drawImage(buffer,64,10, Graphics.TOP|Graphics.HCENTER);
				break;

			case STATE_LEVEL:
				BackMini(g);
				g.setColor(255, 219, 0);
				g.fillRect(LCDWIDTH / 2, (LCDHEIGHT - 2 * hv[MAXY]) / 2 - 2, LCDWIDTH / 2, -18);
				myDrawText(g, "     HOLE " + (gv[CURRENTHOLE] + 1),
						LCDWIDTH / 2 + (LCDWIDTH / 2 - 42) / 2, (LCDHEIGHT - 2 * hv[MAXY]) / 2 + 1,
						MAKE_RGB(255, 255, 255), MAKE_RGB(255, 219, 0), 0);
				myDrawText(g, "  PAR " + GetPar(gv[CURRENTHOLE]),
						LCDWIDTH / 2 + (LCDWIDTH / 2 - 30) / 2, (LCDHEIGHT - 2 * hv[MAXY]) / 2 + 22,
						MAKE_RGB(255, 255, 255), MAKE_RGB(153, 204, 255), 0);
				myDrawText(g, "     " + (GetDistance() * 2 + GetDistance() / 5) + " yard",
						LCDWIDTH / 2 + (LCDWIDTH / 2 - 42) / 2, (LCDHEIGHT - 2 * hv[MAXY]) / 2 + 36,
						MAKE_RGB(255, 255, 255), MAKE_RGB(153, 204, 255), 0);
				break;

			case STATE_RUN:
				
				// At rest, a red mark shows the gauge base or, with power set, the last power
				// level.
				if(gv[BALLTOPFRAME] == BALLTOP_FRAME && gv[PLAYERFRAME] == PLAYER_FRAME && gv[BALL3DFRAME] == BALL3D_FRAME)
				{
					if(gv[POWER] == 0)
					{
						g.setColor(255, 0, 0);
						g.fillRect(GAUGE_X,
								   GAUGE_Y - Math.abs(gv[POWER]) - 2,
								   GAUGE_WIDTH - 1,
								   2);	
					}
					if(gv[POWER] != 0)
						g.drawImage(PowerPoint, GAUGE_X + GAUGE_WIDTH, GAUGE_Y - gv[POWER] - 3, Graphics.TOP|Graphics.LEFT);
				}
				
				// While the gauge moves, only the gauge is drawn, which keeps the fast ticks
				// cheap.
				if(gv[GAUGE] != 0 && gv[GAUGEPAUSE] == 0)
				{
					PowerGauge(g);
					break;
				}
				
                if(gv[SCREENMODE] == SCRMODE_TOPVIEW)
                {
					// The top view rebuilds its tiles only when drawBacktop is set, then copies
					// the buffer, draws the info bar and moves the ball.
					if(drawBacktop)
					{
						BackTop(g);
						drawBacktop = false;
					}
					g.drawImage(buffer,0,0, Graphics.TOP|Graphics.LEFT);
					
					Info(g);
					
					// Ball returns 0 after switching maps. The rest of this frame is skipped, and
					// the next paint rebuilds the background.
					if(Ball(g) == 0)
						return;
					
					bufferGraphics.drawImage(Target[3], hv[ENDX] - gv[SCRORGHOLEX] * TILE_SIZE - 2, hv[ENDY] - gv[SCRORGHOLEY]
					                                                             * TILE_SIZE - 9,Graphics.TOP|Graphics.LEFT);
					
					if(drawDirection)
					{
						DirectionTop(g);
						drawDirection = false;
					}
					
                }
                else if(gv[SCREENMODE] == SCRMODE_3DVIEW)
                {
					// The 3D background is rebuilt only on request; the player, ball and aim mark
					// are drawn over it every frame.
					if(drawBack3D)
					{
						Back3D(g);
						drawBack3D = false;
					}
					
					g.drawImage(buffer,0,0, Graphics.TOP|Graphics.LEFT);
					Player(g);
					Ball3D(g);
					Direction3D(g);
                }
                else if(gv[SCREENMODE] == SCRMODE_MINIVIEW)
                {
                    BackMini(g);
                    MiniPosition(g);
                }
                
                Info(g);
				WindInfo(g);
				PowerGauge(g);
				ShotWindow(g);
		
				break;

			case STATE_LEVELRESULT:
				DrawScore(g);
				break;

			case STATE_ENDING:
			{
				DrawLogoBack(g);
				g.drawImage(buffer,0,0, Graphics.TOP|Graphics.LEFT);
				int sum = Sum();
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				myDrawText(g, sum > 0 ? "+" + sum : Integer.toString(sum),
						LCDWIDTH / 2 - 6, LCDHEIGHT * 25 / 100, MAKE_RGB(255, 0, 0), MAKE_RGB(153, 204, 255), 0);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

				// Rating by total against round length. For 18 holes, above +18 is MORE TRAINING
				// and above +9 NOT BAD; below -18 is GOLF MASTER and below -9 EXCELLENT; anything
				// else is GOOD PLAYER.
				if (sum > hv[TOTAL])
					myDrawText(g, "             MORE TRAINING", (LCDWIDTH - 78) / 2, LCDHEIGHT * 35 / 100,
							MAKE_RGB(255, 255, 255), MAKE_RGB(153, 204, 255), 0);
				else if (sum > hv[TOTAL] / 2)
					myDrawText(g, "               NOT BAD...", (LCDWIDTH - 78) / 2, LCDHEIGHT * 35 / 100,
							MAKE_RGB(255, 255, 255), MAKE_RGB(153, 204, 255), 0);
				else if (sum < hv[TOTAL] * -1)
					myDrawText(g, "             GOLF MASTER!!", (LCDWIDTH - 78) / 2, LCDHEIGHT * 35 / 100,
							MAKE_RGB(255, 255, 255), MAKE_RGB(153, 204, 255), 0);
				else if (sum < hv[TOTAL] / 2 * -1)
					myDrawText(g, "              EXCELLENT!", (LCDWIDTH - 78) / 2, LCDHEIGHT * 35 / 100,
							MAKE_RGB(255, 255, 255), MAKE_RGB(153, 204, 255), 0);
				else
					myDrawText(g, "             GOOD PLAYER", (LCDWIDTH - 78) / 2, LCDHEIGHT * 35 / 100,
							MAKE_RGB(255, 255, 255), MAKE_RGB(153, 204, 255), 0);

				myDrawText(g, "         THANKS FOR", (LCDWIDTH - 60) / 2, LCDHEIGHT * 50 / 100,
						MAKE_RGB(255, 255, 255), MAKE_RGB(153, 204, 255), 0);
				myDrawText(g, "        YOUR PLAYING", (LCDWIDTH - 72) / 2 + 1, LCDHEIGHT * 60 / 100,
						MAKE_RGB(255, 255, 255), MAKE_RGB(153, 204, 255), 0);
				break;
			}

			case STATE_MAINMENU:
				DrawLogoBack(g);
				g.drawImage(buffer,0,0, Graphics.TOP|Graphics.LEFT);
				DrawMenuTitle(g, MainMenu);
				DrawMenuItem(g, 0, StartGame_W, StartGame_Y);
				DrawMenuItem(g, 1, Continue_W, Continue_Y);
				DrawMenuItem(g, 2, Help_W, Help_Y);
				DrawMenuItem(g, 3, Option_W, Option_Y);

				g.drawImage(buffer,64,10, Graphics.TOP|Graphics.HCENTER);
				break;
			
			case STATE_GAMEMENU:
				g.setColor(0, 0, 0);
				g.fillRect(0, LCDHEIGHT - PMENU_HEIGHT, LCDWIDTH, PMENU_HEIGHT);
				
				g.setColor(255, 219, 0);
				g.fillRect(0, LCDHEIGHT - PMENU_HEIGHT + 1, LCDWIDTH, 14);
				
				g.setColor(255, 219, 0);
				// The highlight box for item n starts at W/2 - 52 + 20n, two pixels left of that
				// item's button.
				g.fillRect(LCDWIDTH / 2 - 52 + gv[MENUSELECT] * 20, LCDHEIGHT - PMENU_HEIGHT + 1, 19, 36);

				g.drawImage(MenuRound, LCDWIDTH / 2 - 52 + gv[MENUSELECT] * 20, LCDHEIGHT - 7, Graphics.TOP | Graphics.LEFT);
				
				switch(gv[MENUSELECT])
				{
				case 0:
					myDrawText(g,"HOME",LCDWIDTH/2,LCDHEIGHT - PMENU_HEIGHT + 2, MAKE_RGB(0, 0, 0),MAKE_RGB(255, 219, 0),Graphics.TOP | Graphics.HCENTER);
					break;
				case 1:
					myDrawText(g,"BACK",LCDWIDTH/2,LCDHEIGHT - PMENU_HEIGHT + 2, MAKE_RGB(0, 0, 0),MAKE_RGB(255, 219, 0),Graphics.TOP | Graphics.HCENTER);
					break;
				case 2:
					myDrawText(g,"HELP",LCDWIDTH/2,LCDHEIGHT - PMENU_HEIGHT + 2, MAKE_RGB(0, 0, 0),MAKE_RGB(255, 219, 0),Graphics.TOP | Graphics.HCENTER);
					break;
				case 3:
					myDrawText(g,"SCORE",LCDWIDTH/2,LCDHEIGHT - PMENU_HEIGHT + 2, MAKE_RGB(0, 0, 0),MAKE_RGB(255, 219, 0),Graphics.TOP | Graphics.HCENTER);
					break;
				case 4:
					myDrawText(g,"EXIT",LCDWIDTH/2,LCDHEIGHT - PMENU_HEIGHT + 2, MAKE_RGB(0, 0, 0),MAKE_RGB(255, 219, 0),Graphics.TOP | Graphics.HCENTER);
					break;
				default:
					break;
				}
				
				for(int i=0; i< 5;i++)
					g.drawImage(MenuButton[i], LCDWIDTH / 2 - 50 + i * 20, LCDHEIGHT - PMENU_HEIGHT + 21, Graphics.TOP | Graphics.LEFT);
				
				break;

			case STATE_MENUSCORE:
				DrawScore(g);
				break;

			case STATE_GAMEHELP:
			case STATE_HELP:
				Help(g);
				break;

        	// Progress bar screen shown while loadResources runs.
        	case STATE_LOAD:
				g.setColor(255, 255, 255);
				g.fillRect(0, 0, LCDWIDTH, LCDHEIGHT);
				m_progBar.paint(g);
    			break;

			case STATE_OPTION:
				DrawLogoBack(g);
				g.drawImage(buffer,0,0, Graphics.TOP|Graphics.LEFT);
				
				DrawMenuTitle(g, Sound);
				DrawMenuItem(g, 0, On_W, On_Y);
				DrawMenuItem(g, 1, Off_W, Off_Y);
				
				g.drawImage(buffer,64,10, Graphics.TOP|Graphics.HCENTER);
				break;

			default:
				break;
		}
		}catch (IOException e) { e.printStackTrace();}
	}
  
}
