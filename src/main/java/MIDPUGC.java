/*
 * Creates one golfCanvas, runs it on its own thread from the constructor, shows it in startApp,
 * and sets the shared static golfCanvas.pause flag: false at construction and in startApp, true in
 * pauseApp.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MIDPUGC extends MIDlet
{
	public static golfCanvas can1;
	public Display        display;
	Thread gameThread = null;
			
	public MIDPUGC() {     
         can1 = new golfCanvas(this);
         gameThread = new Thread(can1);
         display = Display.getDisplay(this);
         golfCanvas.pause = false;
         gameThread.start();
    }
    
	public void startApp() {
		golfCanvas.pause = false;	   
		display.setCurrent(can1);
		can1.repaint();		
	}
		
	public void destroyApp(boolean unconditional) {
    
	}
    
	public void exitMIDP() {
		destroyApp(false);
		notifyDestroyed();
	}
    
	public void pauseApp() {
		golfCanvas.pause = true;    
	}	
}
