/*
 * Draws an interactive transistor current generator: a fixed emitter voltage sets the collector
 * current, and the operating point is plotted on combined Ic(Vce), Ic(Ib) and Ib(Vbe) graphs
 * beside a circuit picture. Dragging a vertical slider sets Rc, dragging the horizontal bar sets
 * Re, and two checkboxes switch between NPN and PNP. The mouse and checkbox handlers only change
 * shared fields and call repaint. update then rebuilds the whole frame off screen through fond,
 * courbes0 and courbes2, in that order, and copies it to the screen. When Vc would reach 7 V the
 * transistor is shown as saturated.
 */
import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class gene_I_tr extends Applet implements Runnable
{
        /**
         * Replaced by the applet's real size in init; both values size the back buffer and the
         * outer frame.
         */
        int             width=580;
        int             height=335;
        /**
         * Origin of the four-quadrant graph: right is Vce at 15 px per volt, up is Ic at 12.5 px
         * per mA, left is Ib and down is Vbe.
         */
        int             Xo=0+70+80+3,Yo=185;
        /**
         * x of the circuit picture; the value labels and the Rc wire in courbes2 are placed
         * relative to it.
         */
        int             Xo1=350;
        /**
         * Rc and Re are in kΩ, so volts divided by them give mA; the start values match the start
         * slider positions, 25 × 0.04 = 1 and 0.5 + 50/100 = 1.
         */
        double          Rc=1,Re=1,Rb=10,Vce,Ib,Ic;
        /**
         * idx is a loop counter shared by several drawing methods; sX and sY hold the last pressed
         * or dragged mouse position, which select_X reads.
         */
        int             idx,sX,sY;
        /**
         * Slider state as {x, y, offset, max offset}: X0 is the vertical Rc slider of the NPN
         * picture, X1 that of the PNP picture, X2 the horizontal Re bar.
         */
        int[]           X0 = {460,46,25,49};
        int[]           X1 = {460,223,25,49};
        int[]           X2 = {230,270,50,100};
        /**
         * Index of the slider being dragged (0, 1 or 2); 10 means none.
         */
        int             choix=10;
        Color           bleu=new Color(10,73,136),noir=new Color(39,39,39),gris=new Color(220,220,220),
                        rouge=new Color(204,0,0),orange=new Color(248,148,0),vert=new Color(0,150,68),
                        vert0=new Color(220,250,0),vert2=new Color(100,129,0),vert_2=new Color(127,240,127),
                        violet=new Color(131,87,175),BG=new Color(241,237,230);
        CheckboxGroup   choixK;
        Checkbox        choixK0,choixK1;
        /**
         * Chooses which picture, labels and Rc slider are used; Rc itself is shared by both Rc
         * sliders and keeps the value last set by either.
         */
        boolean         NPN=true;
        Font            fSS0,fSS1;
        FontMetrics     fm;
        Graphics        screen,off; // off = contexte graphique OFF SCREEN ; 
        /**
         * Only montage1, montage2 and curs_R are awaited by the MediaTracker in init.
         */
        Image           ima,montage1,montage2,curseur,curs_R; // ima = Image tampon
        
//---------------------------------------------------------------------------
// LISTENER  : "coches" pour choix du type de transistor (NPN / PNP)

        class BoxListener implements ItemListener
        {
            /**
             * Only one of the two grouped boxes can be the source, so NPN follows the box just
             * selected; repaint then redraws the picture, labels and slider for that type.
             */
            public void itemStateChanged(ItemEvent e) 
            {           

                // "coches" :

                if (e.getItemSelectable() == choixK0) { NPN=true; } 
                if (e.getItemSelectable() == choixK1) { NPN=false; }

                repaint();
            }
        }
//--------------------------------------------------------------------------------------------------
 // ---------------------------------------------------
 // LISTENERS pour la gestion des curseurs
 // MouseAdapter
    static class MHandler extends MouseAdapter
    {
    	private final gene_I_tr owner;
    	
        // clics

        public void mousePressed(MouseEvent me) 
        { 
            // Stores the press point so select_X can hit-test it against each slider's grip.
            owner.sX = me.getX(); owner.sY = me.getY();

            // choix curseurs par clic souris
            
            if (owner.NPN && owner.select_X(owner.X0[0]-2,owner.X0[1]+owner.X0[2]-6,32,12)) { owner.choix = 0; }
            if (!owner.NPN && owner.select_X(owner.X1[0]-2,owner.X1[1]+owner.X1[2]-6,32,12)) { owner.choix = 1; }
            // The Re grip is a 16x20 box around the knob at x = left + offset.
            if (owner.select_X(owner.X2[0]+owner.X2[2]-7,owner.X2[1]-3,16,20)) { owner.choix = 2; }
            
            owner.repaint();
        }
        public void mouseReleased(MouseEvent me) 
        { 
            // Clearing the selection stops mouseDragged from moving any slider until the next
            // press.
            owner.choix=10;
            owner.repaint();
        }
        MHandler(gene_I_tr owner)
        {
        	this.owner = owner;
        }
    }
	 // ---------------------------------------------------
	
	 	// MouseMotionAdapter

    static class MMHandler extends MouseMotionAdapter
    {
    	private final gene_I_tr owner;
    	
        public void mouseDragged(MouseEvent me) 
        { 
            owner.sX = me.getX(); owner.sY = me.getY();

            // glissement des curseurs :
            
            if (owner.choix == 0 && owner.X0[2]>-6  && owner.X0[2]<56)   { owner.X0[2] = owner.sY - owner.X0[1];
             if (owner.X0[2] < 0) { owner.X0[2] = 0; } if (owner.X0[2] > owner.X0[3]) { owner.X0[2] = owner.X0[3]; }
            owner.Rc = owner.X0[2] * 0.04; }
            
            // Same as the NPN slider, but measured from the PNP slider top at y = 223.
            if (owner.choix == 1 && owner.X1[2]>-6  && owner.X1[2]<56)   { owner.X1[2] = owner.sY - owner.X1[1];
            if (owner.X1[2] < 0) { owner.X1[2] = 0; } if (owner.X1[2] > owner.X1[3]) { owner.X1[2] = owner.X1[3]; }
            owner.Rc = owner.X1[2] * 0.04; } 
            
            // The offset follows mouse x from x = 230 and is clamped to 0..100 before snapping.
            if (owner.choix == 2 && owner.X2[2]>-6  && owner.X2[2]<106)  { owner.X2[2] = owner.sX - owner.X2[0];
            if (owner.X2[2] < 0) { owner.X2[2] = 0; } if (owner.X2[2] > owner.X2[3]) { owner.X2[2] = owner.X2[3]; } 
            // Snaps to 0, 50 or 100, so Re only takes 0.5, 1.0 or 1.5 kΩ; sX = 290 gives 60,
            // snapped to 50, so Re = 1.0. courbes2 compares Re with exactly these values.
            if (owner.X2[2] < 30) { owner.X2[2] = 0; } if (owner.X2[2] > 70) { owner.X2[2] = 100; }
            if (owner.X2[2] >= 30 && owner.X2[2] <= 70) { owner.X2[2] = 50; }
            owner.Re = 0.5 + (double)(owner.X2[2]) / 100; }
            
       
            owner.repaint(); 
    	}

        MMHandler(gene_I_tr owner)
        {
        	this.owner = owner;
        }
    	
}
//--------------------------------------------------------------------------------------------------
//  INIT
//--------------------------------------------------------------------------------------------------
    public void init() 
    { 
        
// images
        width = getSize().width; height = getSize().height; 
        // Blocks until the circuit pictures and the Rc wiper image are loaded so the first paint
        // shows them; an interruption is ignored and painting goes on with whatever has loaded.
        MediaTracker tracker = new MediaTracker(this);
        
        curseur = getImage(getCodeBase(),"curs14.gif");
        curs_R = getImage(getCodeBase(),"curs_Rh.gif");
        montage1 = getImage(getCodeBase(),"montageNPN.gif");
        montage2 = getImage(getCodeBase(),"montagePNP.gif");
        
        tracker.addImage(montage1,0);
        tracker.addImage(montage2,0);
        tracker.addImage(curs_R,0);
        try { tracker.waitForAll(); 
            } catch (InterruptedException e) {}
        
// polices :
        
        fSS0 = new Font("Helvetica",Font.PLAIN,12); 
        fSS1 = new Font("Helvetica",Font.BOLD,12); 
        
        // The back buffer ima has the applet's size, and every drawing method paints through its
        // Graphics off.
        screen = getGraphics(); ima = createImage(width,height); off = ima.getGraphics(); 
        
        // Absolute layout, so the bounds set in add_comp place the checkboxes.
        setLayout(null);
        addMouseListener(new MHandler(this));
        addMouseMotionListener(new MMHandler(this));
    }
 //--------------------------------------------------------------------------------------------------  
 // START
 //--------------------------------------------------------------------------------------------------
    public void start() 
    { 
   
        // The checkboxes are built in start and removed in stop, so each restart creates a fresh
        // pair; the group makes the choice exclusive.
        choixK = new CheckboxGroup();           // sélection transistor NPN
        choixK0 = new Checkbox("Transistor NPN",true,choixK); 
        choixK0.addItemListener(new BoxListener());
        choixK0.setFont(fSS0);
        add_comp(choixK0,fSS0,BG,200,210,130,15);
        
        choixK1 = new Checkbox("Transistor PNP",false,choixK);  
        choixK1.addItemListener(new BoxListener());
        choixK1.setFont(fSS0);
        add_comp(choixK1,fSS0,BG,200,230,130,15);
        
       
    }
 //--------------------------------------------------------------------------------------------------  
 // STOP
 //--------------------------------------------------------------------------------------------------
    public void stop() 
    { 
        removeAll(); // effacer les objets de la classe "Component"
    }
 //--------------------------------------------------------------------------------------------------  
 // RUN
 //--------------------------------------------------------------------------------------------------
    public void run()
    {
    }
 //--------------------------------------------------------------------------------------------------
 //--------------------------------------------------------------------------------------------------
    void fond()
        {
            // Covers the whole frame first, which erases the previous state; this is why fond runs
            // before courbes0 and courbes2.
            off.setColor(bleu); off.fillRect(0,0,width,height); // cadre contour
            off.setColor(BG); off.fillRect(2,2,width-4,height-4); // fond
            off.draw3DRect(10,10,width-20,height-20,false);     // cadre relief 

            // courbe Ic(Vce)

            off.setColor(bleu);
            // Four arrows from the origin form the quadrants: 170 px right for Vce, 130 px left
            // for Ib, 140 px up for Ic and 80 px down for Vbe.
            vecteur(off,Xo,Yo,Xo+170,Yo,false);
            vecteur(off,Xo,Yo,Xo-130,Yo,false);
            vecteur(off,Xo,Yo,Xo,Yo-140,false);
            vecteur(off,Xo,Yo,Xo,Yo+80,false);
            
            // graduations :

            idx=-1; while (idx<=2) { off.drawLine(Xo-4,Yo-50*idx,Xo+4,Yo-50*idx); idx++; }
            idx=1; while (idx<=2) { off.drawLine(Xo+75*idx,Yo-4,Xo+75*idx,Yo+4); idx++; }

            // affichage :

            off.setFont(fSS0);
            // The axis names swap their subscripts for PNP.
            String vbe = (NPN)?"Vbe":"Veb";
            String vce = (NPN)?"Vce":"Vec";
            off.drawString("Ic (mA)",Xo+10,Yo-130);
            off.drawString(vbe+"   (V)",Xo-25,Yo+82); 
            
            off.drawString(vce,Xo+163,Yo+15); off.drawString("(V)",Xo+165,Yo+25);
            off.drawString("Ib",Xo-128,Yo+15); off.drawString("(mA)",Xo-132,Yo+25);
            off.drawString("10",Xo+145,Yo+15);
            off.drawString("5",Xo+70,Yo+15);
            off.drawString("0",Xo-10,Yo+15);
            
            off.drawString("0,5",Xo+10,Yo+55);
            off.drawString("8",Xo-20,Yo-95);
            off.drawString("4",Xo-20,Yo-45);
            
            // entête
            
            off.fillRect(20,10,320,22);
            off.setFont(fSS1); fm = getFontMetrics(fSS1);
            off.setColor(Color.white);
            String texte = "Générateur de courant à transistor bipôlaire";
            // Centres the title in the 320 px bar that starts at x = 20.
            int xloc = (320-fm.stringWidth(texte))/2;
            off.drawString(texte,20+xloc,25);
            
            separe(25,275,190);
            
            off.setFont(fSS0);
            off.setColor(bleu);
            // Z and BE are drawn separately, a few pixels lower, as subscripts under U and V.
            off.drawString("U    = 3,6 V ; |V      | = 0,6 V ;  β = 150",15,295);
            off.drawString("Z",23,302);
            off.drawString(" BE",88,302);
            off.drawString("Le montage est alimenté sous 10 V",15,318);
            
// montage :
            
           if (NPN) off.drawImage(montage1,Xo1,10,this);
           if (!NPN) off.drawImage(montage2,Xo1,10,this);
        }
    //-----------------------------------------------------------
 // ---------------------------------------------------------------------------------
    void courbes0()
    {	
        
        // calculs
    	double Ve=3,Ie=Ve/Re,Ic=Ie*150/151,Ib=Ie/151,Icc=10/(Rc+Re*151/150),Ibb=Icc/150,Vc=Rc*Ic,Vce=7-Vc;
    	// The emitter sits at 3.6 - 0.6 = 3 V, so Ie = 3/Re mA, split into Ic and Ib by β = 150.
    	// With Re = Rc = 1 this gives Ic = 2.98, Ib = 0.0199, Vc = 2.98 and Vce = 10 - 3 - 2.98 =
    	// 4.02. Icc is the load-line current at Vce = 0 and Ibb the base current for it. When Vc
    	// would reach 7 V, Vce is pinned to 0 and Ic = 7/Rc; Re = 0.5 and Rc = 1.96 give Ic = 3.57
    	// and Ib = 6 - 3.57 = 2.43 mA.
    	if (Vc>=7) { Vc=7; Vce=0; Ic=7/Rc; Ib=Ie-Ic; }
       
// affichage ------------------
        
        int Yo1 = 0;
        off.setFont(fSS1);
    	// Label positions on the circuit picture; the PNP picture is mirrored vertically, so its
    	// first five y values are the NPN ones reversed, and the Vce entry stays the same.
    	int posX[]={157,105,33,105,157,157};
    	int[] posY=new int[6];
    	int posY1[]={238,210,167,122,95,166};
        int posY2[]={95,122,167,210,238,166};
        
        for (idx=0;idx < 6;idx++) { if (NPN) posY[idx]=posY1[idx]; else posY[idx]=posY2[idx];  }
        
        off.setColor(bleu);
    	off.drawString(arrondi(Ve,2)+" V",Xo1+posX[0],Yo1+posY[0]);
    	off.drawString(arrondi(Ie,2)+" mA",Xo1+posX[1],Yo1+posY[1]);
        // Vce equals 0 exactly only after the saturation branch above, and the colour set here
        // stays for the Ib, Ic, Vc and Vce values that follow.
        if (Vce==0) off.setColor(rouge); else off.setColor(bleu);
        off.drawString(arrondi(Ib,3)+" mA",Xo1+posX[2],Yo1+posY[2]);
    	off.drawString(arrondi(Ic,2)+" mA",Xo1+posX[3],Yo1+posY[3]);
    	off.drawString(arrondi(Vc,2)+" V",Xo1+posX[4],Yo1+posY[4]);
    	off.drawString(arrondi(Vce,2)+" V",Xo1+posX[5],Yo1+posY[5]); 

// graphe (Ic, Vce) -----------------------

    	off.setFont(fSS0);
        off.setColor(bleu);
        // Four grid lines every 25 px, that is every 2 mA, across the 150 px Vce span.
        idx=1; while (idx<=4) { off.drawLine(Xo,Yo-25*idx,Xo+150,Yo-25*idx); idx++; }
        
        // The Ib axis uses 2000 px per mA in the active region (0.02 mA every 40 px) but only 50
        // px per mA when saturated, where Ib reaches several mA; the points below use the matching
        // factor.
        if (Vce>0) { idx=1; while (idx<=2) { off.drawLine(Xo-40*idx,Yo-4,Xo-40*idx,Yo+4); idx++; }
                     off.drawString("0,02",Xo-50,Yo+15); off.drawString("0,04",Xo-90,Yo+15); }
        else       { idx=1; while (idx<=2) { off.drawLine(Xo-50*idx,Yo-4,Xo-50*idx,Yo+4); idx++; }
                    off.setColor(rouge);
                    off.drawString("1",Xo-52,Yo+15); off.drawString("2",Xo-102,Yo+15); }
       
        if (Vce > 0) { off.setColor(vert);                                              // droite de charge statique
          // Load line from (10 V, 0) at 150 px to (0 V, Icc) at 12.5 × Icc px, cut by droite_lim
          // at a height of 130 px.
          droite_lim(off,Xo,Yo,150,(int)(12.5*Icc),150,130);
          off.setColor(rouge);
          // Ic does not depend on Vce here, so the output line is flat at the current level, for
          // example 37 px up for 2.98 mA.
          traitEpais(Xo,(int)(Yo-12.5*Ic),Xo+150,(int)(Yo-12.5*Ic));           // courbe Ic(Vce)
          // Shows Ic = 150 Ib: 150 × 12.5 / 2000 = 0.9375 px of Ic per px of Ib, so 120 px left
          // rises 112 px. Below 120 px the line stops at Icc and runs flat to the edge; Re = Rc =
          // 1 gives Icc = 4.98 mA and Ibb = 0.033 mA, a knee 66 px left and 62 px up.
          if ((int)(2000*Ibb) >= 120) traitEpais(Xo,Yo,Xo-120,Yo-112);         // droite de charge dynamique
          else { 
            traitEpais(Xo,Yo,Xo-(int)(2000*Ibb),Yo-(int)(12.5*Icc));
            traitEpais(Xo-120,Yo-(int)(12.5*Icc),Xo-(int)(2000*Ibb),Yo-(int)(12.5*Icc)); }
          
            // Dashed projections tie the point across the quadrants: from Ib down to the Vbe line
            // and up to Ic, from Vce up to Ic, and from Ic left to Ib, capped at 145 px.
            pointill((int)(Xo-2000*Ib),Yo+60,(int)(Xo-2000*Ib),(int)(Yo-12.5*Ic),5,rouge);    // projection
            pointill((int)(Xo+15*Vce),Yo,(int)(Xo+15*Vce),(int)(Yo-12.5*Ic),5,rouge);
            pointill(Xo-Math.min((int)(2000*Ib),145),(int)(Yo-12.5*Ic),Xo,(int)(Yo-12.5*Ic),5,rouge);
        // Marks the Icc level when it lies inside the 130 px plot height.
        if (((int)(12.5*Icc)) < 130) { pointill(Xo,(int)(Yo-12.5*Icc),Xo-120,(int)(Yo-12.5*Icc),5,rouge); }
        
    	}
    	else         { pointill((int)(Xo-50*Ib),Yo+60,(int)(Xo-50*Ib),(int)(Yo-12.5*Ic),5,rouge);     // projection
            // In saturation the Ib projection uses 50 px per mA, Ic is drawn flat on the Ib side
            // only, and a warning replaces the active-region lines.
            off.setColor(rouge);
    		traitEpais(Xo-120,(int)(Yo-12.5*Ic),Xo-5,(int)(Yo-12.5*Ic));                       // courbe Ic(Vce) sur limite coude saturation
    		off.setFont(fSS1);
    		off.drawString("Le transistor est SATURE :",Xo+15,Yo-85);
    		off.drawString("fonction NON assurée !",Xo+20,Yo-60);
    	}
        
    	// Input characteristic drawn as a step: down 60 px from the origin, then flat to the left,
    	// so every Ib sits at the same Vbe.
    	traitEpais(Xo-120,Yo+60,Xo,Yo+60);                                            // courbe Ib(Vbe)
        traitEpais(Xo,Yo,Xo,Yo+60); off.setFont(fSS0);

        if (Vce > 0) {
    	  // Orange crosses mark the point in the Ic(Ib) quadrant and on the Vbe line, using the
    	  // same Ib scale as the projections.
    	  croix(Color.orange,(int)(Xo-2000*Ib),(int)(Yo-12.5*Ic)); croix(Color.orange,(int)(Xo-2000*Ib),Yo+60); }
        else          {
    	  croix(Color.orange,(int)(Xo-50*Ib),(int)(Yo-12.5*Ic)); croix(Color.orange,(int)(Xo-50*Ib),Yo+60); }
    	
    	// This cross is the point on the Ic(Vce) graph; in saturation it sits on the Ic axis
    	// because Vce is 0.
    	croix(Color.orange,(int)(Xo+15*Vce),(int)(Yo-12.5*Ic));

    }
    // ---------------------------------------------------------------------------------
    void courbes2()
    {

    	// XX holds the active Rc slider's x, top and offset, plus in XX[3] the y where its wiper
    	// wire meets the circuit.
    	int[] XX = new int[5];
        
        off.setColor(bleu);
   	if (NPN) { XX[3] = 100; } else { XX[3] = 276; }
        
    	for (idx=0;idx < 3;idx++) { if (NPN) { XX[idx] = X0[idx]; } else { XX[idx] = X1[idx]; } }
        
	off.setColor(noir); 
	// Wire from the picture at XX[3] to the wiper height XX[1]+XX[2], then across to the slider at
	// XX[0].
	off.drawLine(Xo1+106,XX[3],Xo1+129,XX[3]); off.drawLine(Xo1+106,XX[1]+XX[2],Xo1+106,XX[3]); off.drawLine(Xo1+106,XX[1]+XX[2],XX[0],XX[1]+XX[2]);
	off.drawImage(curs_R,XX[0],XX[1]+XX[2]-5,this);
        // The orange fill over the track shows the used part of Rc and grows with the offset.
        off.setColor(Color.orange); off.fillRect(XX[0]+12,XX[1]+1,16,XX[2]);
        

// couleur de Re dans le montage ------

	if (NPN) {
		// The Re resistor in the picture is tinted by value; the exact comparisons match because
		// mouseDragged only produces 0.5, 1.0 or 1.5.
		if (Re == 1.5) { off.setColor(vert2); off.fillRect(472,229,16,43); }
		if (Re == 1.0) { off.setColor(vert); off.fillRect(472,229,16,43); }
		if (Re == 0.5) { off.setColor(vert0); off.fillRect(472,229,16,43); }
	}
	else { if (Re == 1.5) { off.setColor(vert2); off.fillRect(472,52,15,44); }
		if (Re == 1.0) { off.setColor(vert); off.fillRect(472,52,15,44); }
		if (Re == 0.5) { off.setColor(vert0); off.fillRect(472,52,15,44); } }

// barrette Re dans le montage

        curseur1(off,X2[0],X2[1],100,5,X2[2],vert,vert_2,0);         
        // The Re label prints the double as Java formats it, with a dot such as 1.0, while Rc goes
        // through arrondi and gets a comma.
        off.setColor(vert); off.setFont(fSS1);
        off.drawString("Re = "+Re+" kΩ",X2[0]+20,X2[1]-10);
        // A white box clears the Rc label area before the new value is written.
        off.setColor(Color.white); off.fillRect(X2[0]+10,290,85,20);
        off.setColor(orange); off.drawString("Rc = "+arrondi(Rc,2)+" kΩ",X2[0]+17,305);
               
    }
 // ---------------------------------------------------------------------------------
// SELECTION des curseurs par clic souris
//
public boolean select_X(int x, int y, int w, int h)
{
    // Tests the stored mouse point, not a point passed in; mousePressed stores it before calling
    // this.
    return new Rectangle(x,y,w,h).contains(sX,sY);
}
//---------------------------------------------------------------------------
//----------------------------------------------------------------------------------------------

// curseur avec indicateur ; curseur (xx,yy) variable curs ; lx, ly = longueurs X et Y pixels ;
// col = curseur ; col2 = barre ; rempl = symbole remplissage indiquant 0 ou moyenne.

public void curseur1(Graphics gc, int xx, int yy, int lx, int ly, int curs, Color col, Color col2, int rempl)
{
	// Knob geometry: 10 px wide, with shoulders 8 px and the tip 11 px below a point 3 px above
	// the bar.
	int lc = 10, hc0 = 8, hc = 11, dc = lc/2, dhc = 3;
        int[] curX = new  int[5]; int[] curY = new int[5]; 
	
	// traitEpais always draws on off, whatever gc is passed; courbes2 passes off as gc.
	gc.setColor(Color.lightGray); traitEpais(xx+2,yy+2,xx+lx,yy+2);
        gc.setColor(col2);
	// The filled part of the bar runs from the left end for curs pixels.
	gc.fillRect(xx+2, yy, curs, ly);

	gc.setColor(col);
	// With rempl 0 the thick line starts at the left end; otherwise it starts at the middle,
	// showing the value relative to the centre.
	if (rempl == 0) traitEpais(xx+2,yy+4,xx+curs,yy+4);                        // pour curseurs niveau
        else traitEpais(xx+lx/2,yy+4,xx+curs,yy+4);
		
        gc.setColor(Color.darkGray);
	gc.drawRoundRect(xx, yy, lx, ly, 2, 2);                                                         // contour

        // Pentagon pointing down and centred on xx+curs: for curs 50 the corners span x 45..55 at
        // yy-3, the shoulders are at yy+5 and the tip at yy+8.
        curX[0] = xx+curs-dc; curX[1] = xx+curs+dc; curX[2] = xx+curs+dc; 
	curX[3] = xx+curs; curX[4] = xx+curs-dc;  
	
        curY[0] = yy-dhc; curY[1] = yy-dhc; curY[2] = yy-dhc+hc0; 
	curY[3] = yy-dhc+hc; curY[4] = yy-dhc+hc0;  

        gc.setColor(Color.gray); 
	// Ticks below the bar at its start, middle and end.
	gc.drawLine(xx,yy+ly+2,xx,yy+ly+6); gc.drawLine(xx+lx/2,yy+ly+2,xx+lx/2,yy+ly+6); gc.drawLine(xx+lx,yy+ly+2,xx+lx,yy+ly+6);
        gc.fillPolygon(curX,curY,5); 
	gc.setColor(Color.darkGray); gc.drawPolygon(curX,curY,5);
       	
	// The image is drawn over the polygon, 7 px left of the knob centre.
	gc.drawImage(curseur, xx+curs-7, yy-3, this);
}
 //--------------------------------------------------------------------------------------------------

void separe(int x1, int y, int x2)
    {
        // A grey line with a white one just below it gives an engraved separator.
        off.setColor(Color.lightGray);
        off.drawLine(x1,y,x2,y);
        off.setColor(Color.white);
        off.drawLine(x1,y+1,x2,y+1);
    }
//--------------------------------------------------------------------------------
//
// droite_lim

void droite_lim(Graphics gc, int xx, int yy, int x1, int y1, int x0, int y0)
{
        // Shortens the line from (xx+x1, yy) to (xx, yy-y1) so it fits within x0 wide and y0 high,
        // sliding each end along the line; integer division truncates.
        int xoo=0,yoo=0,dx=0,dy=0;

	// When x1 exceeds x0, the lower end moves left to xx+x0 and up by y1*dx/x1.
	if (Math.abs(x1) > Math.abs(x0)) { dx = x1 - x0; yoo = y1*dx/x1; }

	// When y1 exceeds y0, the top end drops to y0 and moves right by x1*dy/y1; y1 = 160 with y0 =
	// 130 gives dy = 30 and an end at (xx+28, yy-130).
	if (Math.abs(y1) > Math.abs(y0)) { dy = y1 - y0; xoo = x1*dy/y1; }

	traitEpais(xx+x1-dx,yy-yoo,xx+xoo,yy-y1+dy);
	
}
 //-----------------------------------------------------------------------

        void add_comp(Component composant, Font ff, Color couleur_fond, int x, int y, int largeur, int hauteur) 
        {
            // Explicit bounds rely on the null layout set in init.
            composant.setBounds(x,y,largeur,hauteur);
            composant.setFont(ff);
            composant.setBackground(couleur_fond);
            add(composant);
        }
  //-----------------------------------------------------------------------
        void pointill(int xi, int yi, int xf, int yf, int dp, Color col)
            { 
                double dx=xf-xi,dy=yf-yi;                   // dp = pas en pixels
                // n counts steps of dp px along the line, and drawing only even steps gives dashes
                // and gaps of dp px; 60 px with dp 5 gives 12 steps and 6 dashes. A line shorter
                // than dp gets n = 0 and draws nothing.
                int n = (int)(Math.sqrt(dx*dx+dy*dy)/dp); // nb d'intervalles

                off.setColor(col);
                
                for (int s=0;s < n;s+=2) { off.drawLine((int) (xi+s*dx/n),(int)(yi+s*dy/n),(int)(xi+(s+1)*dx/n),(int)(yi+(s+1)*dy/n)); }
            }        
   //----------------------------------------------------------------------------------------
   // arrondi a p decimales
  //-----------------------------------------------------------------------

String arrondi(double d, int p)
{

int d01, d1;
String s,s1,s2;

    // Works on the absolute value scaled by 10^p and rounded, then splits the digits: d = 2.9801
    // with p = 2 gives 298, then 2 and 98, so "2,98".
    d01 = Math.abs((int)(Math.round(d*Math.pow(10,p)))); s1 = ""+d01;
    d1 = s1.length();
    // Left-pads to at least p digits so small values keep their zeros: 0.0199 with p = 3 rounds to
    // 20 and is padded to 020.
    while (d1 < p) { s1 = "0" + s1; d1 = s1.length(); }
    // When no integer digits remain the integer part becomes 0, so that example returns "0,020".
    s = s1.substring(0,d1-p); if (d1-p == 0) s="0";
    s2 = s1.substring(d1-p,d1);

    if (d >= 0) { s = s + "," + s2; }
    // The sign comes from d, not from the rounded value, so -0.001 with p = 2 gives "- 0,00".
    if (d < 0)  { s = "- " + s + "," + s2; }

    return s;
}	

 //-----------------------------------------------------------------------
        void croix(Color col, int x, int y)
            {
                off.setColor(col);
                // Two thick strokes, 12 px long, crossing at (x, y).
                traitEpais(x-6,y,x+6,y);
                traitEpais(x,y-6,x,y+6);
            }

// <<<<<<<<<<<<<<<<<<<<<<<<<<<<<  traitEpais >>>>>>>>>>>>>>>>>>>

public void traitEpais(int x1, int y1, int x2, int y2)
{
      off.drawLine(x1,y1,x2,y2);
      // The second stroke is offset across the main direction, one pixel down for mostly
      // horizontal lines and one pixel right otherwise, so the line is two pixels wide.
      if (Math.abs(x2-x1) > Math.abs(y2-y1)) off.drawLine(x1,y1+1,x2,y2+1);
      else   off.drawLine(x1+1,y1,x2+1,y2);	  
}
    
    
//===============================================================================
// <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<  vecteur  >>>>>>>>>>>>>>>>>>>>>

public void vecteur(Graphics gc, int x1, int y1, int x2, int y2, boolean Epais)
    { 
        // No arrow is drawn when the end point has x or y equal to 0.
        if ( (x2 != 0) && (y2 != 0) ) {
        
              double da = 0.3; double dl = 10;  // angle et longueur flèche
              // dy is y1-y2 because screen y grows downward, so atan2 gets an upward-positive
              // angle.
              double dx = x2-x1; double dy = y1-y2;

              if (Epais) traitEpais(x1,y1,x2,y2); else gc.drawLine(x1,y1,x2,y2);

              // Angle of the shaft; the two head strokes run back 10 px at ±0.3 rad, with y added
              // because dy is flipped, so a rightward arrow gets ends near (x2-9.6, y2±3).
              double d  = Math.atan2(dy,dx);
              // A shaft shorter than 8 px in both directions gets no head.
              if ( (Math.abs(x2-x1) < 8) && (Math.abs(y2-y1) < 8) ) return;
              x1 = (int) (x2-dl*Math.cos(d+da) + 0.5);
              y1 = (int) (y2+dl*Math.sin(d+da) + 0.5);
              if (Epais) traitEpais(x1,y1,x2,y2); else gc.drawLine(x1,y1,x2,y2);
              x1 = (int) (x2-dl*Math.cos(d-da) + 0.5);
              y1 = (int) (y2+dl*Math.sin(d-da) + 0.5);
              if (Epais) traitEpais(x1,y1,x2,y2); else gc.drawLine(x1,y1,x2,y2);
              
        }
    }

//********************************************************************************
public void paint(Graphics g)
    { 
        // Both paths go through update, which redraws the whole frame.
        update(g); 
    }
//------------------------------------------------------------------------------------------------------------
public void update(Graphics g)
    {
        // Overriding update skips AWT's default background clear; the frame is built in ima and
        // copied in one drawImage, so the screen never shows a partly drawn frame.
        fond(); courbes0(); courbes2(); g.drawImage(ima,0,0,this);
    }

}// Gene_I_tr
