/*
 * Draws a fixed 128x160 loading screen: tiled sky, a loading image, a "Loading..." label whose
 * shadow colour changes on every paint, and a ball image placed along the bar by progress. The
 * images are static and shared, so the constructor clears them and LoadImage must run before any
 * paint. Progress is clamped to 0..100, and the ball's offset is w*progress/100.
 */
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class ProgressBar
{
	
    public static final int MINPROG=0;  
    public static final int MAXPROG=100;    
    
    int x=0;
    int y=0;
    int w=0;
    int h=0;
    int m_progress=0;
    
    
    /**
     * These stay null until LoadImage runs, and any new ProgressBar clears them again.
     */
    static Image loading;
    static Image lball;
    static Image Sky;
    
    
    /**
     * Flipped at the end of every paint, so the label's shadow switches between red and white on
     * each repaint.
     */
    static boolean flag = false;
    
    
        /**
         * Drops any images from a previous bar before LoadImage reloads them; all three are static
         * and shared by every instance.
         */
        ProgressBar(int x,int y,int w,int h)
    {
        this.x=x;
        this.y=y;
        this.w=w;
        this.h=h;
        this.m_progress=MINPROG;
        
         if(loading!=null)
         {
            loading = null;
         }
         System.gc();
         if(lball!=null)
         {
            lball = null;
         }
         System.gc();
         if(Sky!=null)
         {
            Sky = null;
         }
         System.gc();
    }
    
    /**
     * If a resource is missing, createImage throws IOException and the images after it stay null.
     */
    void LoadImage() throws IOException
    {
    	String path = "/golf/res/png/";
        loading = Image.createImage(path+"loading.png");
        lball   = Image.createImage(path+"lball.png");
        Sky     = Image.createImage(path+"sky.png");
    }
    
    void DrawFd(Graphics g)
    {
    	int skyx = 0;
    	// Eight 16-pixel steps cover the 128-pixel width: tiles are drawn at x = 0, 16, ..., 112.
    	while(skyx<128)
    	{
    		g.drawImage(Sky, skyx, 0, g.TOP|g.LEFT);
    		skyx+=16;
    	}
    	g.drawImage(loading, 0, 111,  g.TOP|g.LEFT);
    }
  
  // Packs clamped r, g, b components into an opaque ARGB value
  int MAKE_RGB(int r,int g,int b)
  {
    if(r>255)
    {
    	r = 255;
    }
    if(g>255)
    {
       g = 255;
    }
    if(b>255)
    {
        b = 255;
    }
    if(r < 0)
    {
       r = 0;
    }
    if(g < 0)
    {
       g = 0;
    }
    if(b < 0)
    {
       b = 0;
    }
    return (0xff<<24)|((r & 0xff)<<16)|((g & 0xff)<<8)|((b & 0xff)<<0);
     
  }    
    
//---------------------------------------------------------------------------
void paint(Graphics g,int nProgress) 
    {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, 128, 160);
			
		DrawFd(g);
		
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
		        Font.SIZE_MEDIUM);
		
        g.setFont(font);
        // The label is drawn twice, one pixel apart, and the blue copy on top leaves only a
        // one-pixel edge in the flashing colour.
        g.setColor(flag?MAKE_RGB(255,0,0):MAKE_RGB(255,255,255));
        g.drawString("Loading..." ,64,50,g.TOP|g.HCENTER);
        g.setColor(MAKE_RGB(0,0,255));
        g.drawString("Loading...",65,50,g.TOP|g.HCENTER);
        
        if (g==null) 
        {
            return;
        }
        
        if(nProgress<MINPROG)
        {
            nProgress=MINPROG;  
        }
        else if(nProgress>MAXPROG)
        {
            nProgress=MAXPROG;  
        }
        
        // For example, w = 100 and nProgress = 50 give (100*50)/100 = 50. The multiply comes
        // before the divide, so a small w keeps its precision.
        int fillWidth=(w*nProgress)/MAXPROG;    
        
        // The ball's left edge sits at x+fillWidth on the fixed row 134, so at 100% it starts at
        // x+w.
        g.drawImage(lball, x+fillWidth,134,  g.TOP|g.LEFT);
        m_progress=nProgress;
        
        flag = !flag;
    }
    
//---------------------------------------------------------------------------    
    void setProgress(int nProgress)
    {
        // This clamps the same way paint does but only stores the value. It shows on screen only
        // when paint(Graphics) runs.
        if(nProgress<MINPROG)
        {
            m_progress=MINPROG; 
        }
        else if(nProgress>MAXPROG)
        {
            m_progress=MAXPROG; 
        }
        else
        {
        	m_progress=nProgress;    
        }
    }
//---------------------------------------------------------------------------    
    void paint(Graphics g){
        paint(g,m_progress);
    }
}
