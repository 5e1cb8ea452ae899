/*
 * Shows a vehicle's Buyers Guide as a two-page A4 PDF inside an Android screen and lets the user
 * send it to a print screen. onCreate places the layout and calls GetInventoryFromVin, which asks
 * the server for the inventory record matching the stored rooftop id and VIN. On success code 1
 * the callback copies the first record into the string fields and calls generatePDFBuyersguide.
 * That method writes the PDF to a fixed path on external storage, drawing most of it at absolute
 * coordinates through small text and rule helpers, then sets pdfReady and loads the file into the
 * PDFView. The Print menu item reads pdfReady and rebuilds the same fixed path, so it works only
 * after a generation run has reached its end.
 */
package com.belbefen.dealerpeak.inventory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import classes.Arguement;

import com.github.barteksc.pdfviewer.PDFView;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity built on CustomActionBar; its fields carry state from the server callback to the PDF
 * writer, and from the writer to the Print menu item.
 */
public class BuyersGuide extends CustomActionBar implements View.OnClickListener
{

	/**
	 * Viewer taken from the inflated layout; generatePDFBuyersguide loads the written file into
	 * it.
	 */
	PDFView pdfView;
	/**
	 * Application object cast in onCreate; the server callback shows alerts through it, so it must
	 * be set before GetInventoryFromVin runs.
	 */
	Global_Application global_app;
	LayoutInflater inflater;
	/**
	 * Root of the inflated layout; onCreate inflates it only while it is null, and selectItem
	 * replaces it.
	 */
	View app ;

	/**
	 * file is the output directory and pdfFile the BuyersGuide.pdf inside it; both are set again
	 * on each generation run.
	 */
	File pdfFile,  file;
	/**
	 * Stays false until a generation run gets through every drawing step; the Print action refuses
	 * to open the print screen while it is false.
	 */
	boolean pdfReady;

	/**
	 * Values of the first inventory record, assigned in onSuccess and read by
	 * generatePDFBuyersguide, so the PDF is only correct once the callback has filled them. Email
	 * starts as an empty string and the others stay null until then. Warranty and the warranty
	 * flag fields are compared with "1" or "0" to choose checkbox images.
	 */
	String AsIs, Warranty,Year,Make,Series,Email="",Dealer,Address,Address2,Complaints,Date,Vin,
	StockNo,labour,parts,WarrantyName,WarrantyDescription,SystemsCovered,full_Warranty,limited_Warranty,
	Manufacturers_Warranty_Still_Applies,Manufacturers_Used_Vehicle_Warranty_Applies,
	Other_Used_Vehicle_Warranty_Applies;
	/**
	 * Helvetica bold and regular base fonts, null until initializeFonts runs; every text helper
	 * reads them, so generation must call initializeFonts before the first heading.
	 */
	private BaseFont bfBold,regularFont;
	/**
	 * Sets up the action bar and page, places the layout in the content frame, then starts the
	 * inventory request; any exception along the way shows a toast instead of closing the screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_INVENTORY,"Print");
		try {
			inflater = LayoutInflater.from(BuyersGuide.this);
			getSupportActionBar().setTitle("Buyer's Details");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			// The layout is inflated and swapped into content_frame only when no view exists yet;
			// removeAllViews first clears whatever the frame held.
			if(app == null)
			{
				app = inflater.inflate(R.layout.activity_buyersguide,null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			pdfView = (PDFView) app.findViewById(R.id.pdfView);
			// global_app is assigned before GetInventoryFromVin because that method's callback
			// shows its alerts through it.
			global_app = (Global_Application)getApplication();
			GetInventoryFromVin();
		}
		catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Some problem occure. Try Again!",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends rooftopId and VIN as name/value arguments to GetInventoryFromVIN. The PDF is produced
	 * only inside the success callback, so nothing is drawn until the server answers with code 1.
	 */
	public void GetInventoryFromVin() {

		String vin="";
		try{
			ArrayList<Arguement> data = new ArrayList<Arguement>();
			Arguement arg = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
			Arguement arg1;
			// An empty stored VIN leaves vin as the empty string, which is still sent. A null
			// stored VIN throws on the first equals call and reaches the outer catch, which shows
			// the retrieve-data alert.
			if(!Global_Application.getVin().equals("") && !Global_Application.getVin().equals(null))
			{
				vin=Global_Application.getVin();
			}
			arg1 = new Arguement("VIN", vin);

			data.add(arg);
			data.add(arg1);
			// The callback sorts the outcome: a null or empty body shows No Data Found; otherwise
			// the body is parsed as JSON and its ResponseCode picks the action.
			InteractiveApi.CallMethod(this, "GetInventoryFromVIN", data, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String result) {
					if(result!=null && !result.equals(""))
					{
						try{
							JSONObject json = new JSONObject(result);
							String response=json.getString("ResponseCode");
							// Code 1 reads only index 0 of InventoryList. An empty list, a
							// non-JSON body or a key missing for getString throws a JSONException,
							// caught below with just a stack trace, so neither a PDF nor an alert
							// appears.
							if (response.equals("1"))
							{
								JSONArray jarray = json.getJSONArray("InventoryList");
								Log.i("InventoryList:", result);
								Make = jarray.getJSONObject(0).getString("MAKE_NAME");
								Series = jarray.getJSONObject(0).getString("SERIES");
								Year = jarray.getJSONObject(0).getString("YEAR");
								Vin = jarray.getJSONObject(0).getString("VIN");
								StockNo = jarray.getJSONObject(0).getString("STOCK_NO");
								AsIs=jarray.getJSONObject(0).getString("AsIS");
								Warranty=jarray.getJSONObject(0).getString("Warranty");
								Dealer=jarray.getJSONObject(0).getString("Dealer");
								Address=jarray.getJSONObject(0).getString("Address");
								Address2 = jarray.getJSONObject(0).getString("Address2");
								Complaints=jarray.getJSONObject(0).getString("Complaints");
								Date=jarray.getJSONObject(0).getString("Date");
								// The fields above use getString, which throws JSONException when
								// the key is absent; the remaining keys are read through
								// DeskingUtils.GetJSONValue.
								Email=DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "EmailAddress");
								labour=DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "Labour");
								parts=DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "Parts");
								WarrantyName=DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "WarrantyName");
								WarrantyDescription=DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "WarrantyDescription");
								SystemsCovered=DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "SystemsCovered");
								full_Warranty=DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "FullWarranty");
								limited_Warranty=DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "LimitedWarranty");
								Manufacturers_Warranty_Still_Applies=DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "ManufacturersWarrantyStillApplies");
								Manufacturers_Used_Vehicle_Warranty_Applies=DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "ManufacturersUsedVehicleWarrantyApplies");
								Other_Used_Vehicle_Warranty_Applies=DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "OtherUsedVehicleWarrantyApplies");

								// Generation runs only after every field above is assigned, since
								// the PDF reads all of them.
								generatePDFBuyersguide();
							}
							else if (response.equals("4")) {
								global_app.showAlert("No Data Found", "DealerPeak Plus", BuyersGuide.this);
							}
							else if (response.equals("2")) {
								global_app.showAlert("Server Side Error - Unable to retrieve data", "DealerPeak Plus", BuyersGuide.this);
							}
						}catch(Exception ex){
							ex.printStackTrace();
						}
					}else{
						global_app.showAlert("No Data Found", "DealerPeak Plus", BuyersGuide.this);
					}
				}

				// A failed call does nothing here, so pdfReady stays false and Print keeps showing
				// the not-ready toast.
				@Override
				public void onFailure(String result) {

				}
			});
		}
		catch(Exception ex){
			Global_Application.showAlert("Unable to Retrieve Data", "DealerPeak Plus", this);
			ex.printStackTrace();
		}

	}

	/**
	 * Writes the two-page guide to BuyersGuide.pdf, reports success or failure with an alert and
	 * shows the file in the viewer. Page one is drawn at absolute PDF coordinates (origin
	 * bottom-left, A4 is 595 by 842 points) using text objects on the direct content, with
	 * single-row tables serving as rules; page two holds the fixed defect list and the dealer
	 * block. The file is overwritten on each run.
	 */
	private void generatePDFBuyersguide() {

		// The same directory and file name are rebuilt in onOptionsItemSelected, so both places
		// have to change together. If mkdirs fails, the failure shows up when the file is created
		// or opened below.
		file = new File("/mnt/sdcard/pdf");
		// have the object build the directory structure, if needed.
		if(!file.exists())
		{
			file.mkdirs();

		}
		pdfFile = new File(file,"BuyersGuide"+".pdf");

		try
		{
			// createNewFile returns false when the file already exists; the FileOutputStream below
			// truncates it either way, so an older guide is replaced.
			pdfFile.createNewFile();
			Log.v("stage 1", "store the pdf in sd card");

			Rectangle pagesize = PageSize.A4;
			// Margins are left 38, right 38, top 50, bottom 38; they affect only flowing content
			// such as the separator paragraph, while the absolutely placed text, tables and images
			// ignore them.
			Document document = new Document(pagesize, 38, 38, 50, 38);
			Log.v("stage 2", "Document Created");
			// written turns true only after the last drawing step; the two catches below leave it
			// false.
			boolean written = false;
			try
			{
				String absolutePath = pdfFile.getAbsolutePath();
				PdfWriter	docWriter = PdfWriter.getInstance(document, new FileOutputStream(absolutePath));
				Log.v("Stage 3", "Pdf writer");
				// open must come before any drawing on the direct content, and initializeFonts
				// before the first heading helper, since the helpers read bfBold and regularFont.
				document.open();
				PdfContentByte cb = docWriter.getDirectContent();
				initializeFonts();
				// Title in bold 22 with its baseline at x 190, y 800.
				createHeadingsBG(cb,190,800,"BUYERS GUIDE");

				Chunk linebreak = Chunk.NEWLINE;
	            // A 2-point black line at 107 percent of the available width, centred (alignment
	            // 1) and raised 3.5 points; adding it inside a paragraph makes it flow to the top
	            // margin just under the title.
	            Chunk line = new Chunk(new LineSeparator(2f, 107f, BaseColor.BLACK, 1, 3.5f));
	            Paragraph p = new Paragraph();
	            p.add(line);
	            document.add(p);

				createStaticTextBG(cb,25,766,"IMPORTANT :Spoken promises are difficult to enforce.Ask dealer to put all promises in writing. keep this form.");

				// Relative widths summing to 22.4, so with the 550-point total a 5 column is about
				// 122.8 points, a 0.8 spacer about 19.6 and the 7 column about 171.9.
				float[] columnWidths0 = {5f,0.8f,5f,0.8f,3f,0.8f,7f};
				PdfPTable table16 = new PdfPTable(columnWidths0);
				table16.setTotalWidth(550f);

				// Default iText font set to bold; used for the vehicle values and the headings in
				// table22.
				Font Font=new Font();
				Font.setStyle(Font.BOLD);
				
				//FIRST ROW
				//FIRST COLUMN
				Phrase Phrase11=new Phrase(Make,Font);
				PdfPCell cell28=new PdfPCell(Phrase11);
				cell28.setBorder(PdfPCell.BOTTOM);

				//SECOND COLUMN
				Phrase Phrase2=new Phrase("");
				PdfPCell cell29=new PdfPCell(Phrase2);
				cell29.setBackgroundColor(BaseColor.WHITE);
				cell29.setBorder(PdfPCell.NO_BORDER);


				//THIRD COLUMN
				Phrase Phrase12=new Phrase(Series,Font);
				PdfPCell cell30=new PdfPCell(Phrase12);
				cell30.setBorder(PdfPCell.BOTTOM);

				//FOURTH COLUMN
				Phrase Phrase3=new Phrase("");
				PdfPCell cell31=new PdfPCell(Phrase3);
				cell31.setBackgroundColor(BaseColor.WHITE);
				cell31.setBorder(PdfPCell.NO_BORDER);

				//FIFTH COLUMN
				Phrase Phrase13=new Phrase(Year,Font);
				PdfPCell cell32=new PdfPCell(Phrase13);
				cell32.setBorder(PdfPCell.BOTTOM);


				//SIXTH COLUMN
				Phrase Phrase4=new Phrase("");
				PdfPCell cell33=new PdfPCell(Phrase4);
				cell33.setBackgroundColor(BaseColor.WHITE);
				cell33.setBorder(PdfPCell.NO_BORDER);


				//SECOND ROW
				Phrase Phrase14=new Phrase(Vin,Font);
				// With seven columns this Vin cell is the seventh one added, so it completes the
				// first row beside Make, Series and Year, and the caption row then places the VIN
				// caption under it.
				PdfPCell cell34=new PdfPCell(Phrase14);
				cell34.setBorder(PdfPCell.BOTTOM);


				Phrase Phrase15=new Phrase("VEHICLE MAKE");
				PdfPCell cell35=new PdfPCell(Phrase15);
				cell35.setBorder(PdfPCell.NO_BORDER);


				Phrase Phrase5=new Phrase("");
				PdfPCell cell36=new PdfPCell(Phrase5);
				cell36.setBackgroundColor(BaseColor.WHITE);
				cell36.setBorder(PdfPCell.NO_BORDER);


				Phrase Phrase16=new Phrase("MODEL");
				PdfPCell cell37=new PdfPCell(Phrase16);
				cell37.setBorder(PdfPCell.NO_BORDER);



				Phrase Phrase6=new Phrase("");
				PdfPCell cell38=new PdfPCell(Phrase6);
				cell38.setBackgroundColor(BaseColor.WHITE);
				cell38.setBorder(PdfPCell.NO_BORDER);


				Phrase Phrase17=new Phrase("YEAR");
				PdfPCell cell39=new PdfPCell(Phrase17);
				cell39.setBorder(PdfPCell.NO_BORDER);

				Phrase Phrase7=new Phrase("");
				PdfPCell cell40=new PdfPCell(Phrase7);
				cell40.setBackgroundColor(BaseColor.WHITE);
				cell40.setBorder(PdfPCell.NO_BORDER);


				Phrase Phrase18=new Phrase("VEHICLE IDENTIFICATION NUMBER (VIN)");
				PdfPCell cell41=new PdfPCell(Phrase18);
				cell41.setBorder(PdfPCell.NO_BORDER);



				// Cells fill left to right, seven per row: Make, spacer, Series, spacer, Year,
				// spacer, Vin, then their captions in the same order.
				table16.addCell(cell28);
				table16.addCell(cell29);
				table16.addCell(cell30);
				table16.addCell(cell31);
				table16.addCell(cell32);
				table16.addCell(cell33);
				table16.addCell(cell34);
				table16.addCell(cell35);
				table16.addCell(cell36);
				table16.addCell(cell37);
				table16.addCell(cell38);
				table16.addCell(cell39);
				table16.addCell(cell40);
				table16.addCell(cell41);

				// Rows 0 to -1 means every row; the table's top-left corner goes at x 25, y 762,
				// just below the IMPORTANT line whose baseline is 766.
				table16.writeSelectedRows(0, -1, 25f, 762f, docWriter.getDirectContent());

				createStaticTextBG1(cb,25,705,"WARRANTIES FOR THIS VEHICLE");

				// A one-column table holding a single blank cell with only a bottom border acts as
				// a 550-point horizontal rule; the same pattern recurs for each rule below.
				float[] columnWidths = {10.8f};
				PdfPTable table = new PdfPTable(columnWidths);
				table.setTotalWidth(550f);

				Phrase Phrase19=new Phrase(" ");
				PdfPCell cell42=new PdfPCell(Phrase19);
				cell42.setBorder(PdfPCell.BOTTOM);
				table.addCell(cell42);

				// The table's top edge is at 710, so its rule falls one cell height lower, under
				// the heading drawn at 705.
				table.writeSelectedRows(0, -1, 25f, 710f, docWriter.getDirectContent());

				// Warranty "0" puts img2.png at (25, 650) beside the no-warranty heading, and
				// Warranty "1" puts img_uncheck4.png there at x 30 in the next block; any other
				// value draws neither.
				try{
					if(Warranty.equalsIgnoreCase("0"))
					{
						// Each checkbox image takes the same steps: open the asset, decode it to a
						// Bitmap, re-encode it as PNG bytes (Android ignores the quality value for
						// PNG), wrap it as an iText Image, fix its absolute position and scale it
						// to 25 percent, so document.add draws it at that point instead of flowing
						// it.
						InputStream imageStream = getAssets().open("img2.png");
						Bitmap bitMap = BitmapFactory.decodeStream(imageStream);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitMap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						Image image = Image.getInstance(stream.toByteArray());
						image.setAbsolutePosition(25,650);
						image.scalePercent(25);
						document.add(image);
					}
				}
				catch(IOException e){
					// A missing or unreadable asset only prints a stack trace; drawing continues
					// without that box.
					e.printStackTrace();
				}

				try{
					if(Warranty.equals("1"))
					{
						InputStream imageStream = getAssets().open("img_uncheck4.png");
						Bitmap bitMap = BitmapFactory.decodeStream(imageStream);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitMap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						Image image = Image.getInstance(stream.toByteArray());
						image.setAbsolutePosition(30,650);
						image.scalePercent(25);
						document.add(image);
					}
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}

				// The heading follows the global no-warranty type, not the Warranty field:
				// "Implied" in any case gives the three-line implied text, while "AsIs" and every
				// other value give the AS IS sentence. A null type throws a NullPointerException
				// that escapes this method's catches and reaches the catch in onSuccess.
				if(Global_Application.getbuyersGuideNoWarrantyType().equalsIgnoreCase("AsIs"))
				{
					createHeadingsBG(cb,100,660,"AS IS - NO DEALER WARRANTY");

					// Each text run sits in its own beginText/endText pair, and the font has to be
					// set inside the pair before showText.
					cb.beginText();
					cb.setFontAndSize(regularFont, 12);
					cb.setTextMatrix(25,625);
					cb.showText("THE DEALER DOES NOT PROVIDE A WARRANTY FOR ANY REPAIRS AFTER SALE.");
					cb.endText();
				}
				else if(Global_Application.getbuyersGuideNoWarrantyType().equalsIgnoreCase("Implied"))
				{
					createHeadingsBG(cb,100,660,"IMPLIED WARRANTIES ONLY");
					cb.beginText();
					cb.setFontAndSize(regularFont, 12);
					cb.setTextMatrix(25,625);
					cb.showText("The dealer doesn’t make any promises to fix things that need repair when you buy the vehicle or");
					cb.endText();

					cb.beginText();
					cb.setFontAndSize(regularFont, 12);
					cb.setTextMatrix(25,610);
					cb.showText("afterward But implied warranties under your state’s laws may give you some rights to have the");
					cb.endText();


					cb.beginText();
					cb.setFontAndSize(regularFont, 12);
					cb.setTextMatrix(25,595);
					cb.showText("dealer take care of serious problems that were not apparent when you bought the vehicle.");
					cb.endText();

				}
				else
				{
					createHeadingsBG(cb,100,660,"AS IS - NO DEALER WARRANTY");

					cb.beginText();
					cb.setFontAndSize(regularFont, 12);
					cb.setTextMatrix(25,625);
					cb.showText("THE DEALER DOES NOT PROVIDE A WARRANTY FOR ANY REPAIRS AFTER SALE.");
					cb.endText();
				}


				float[] columnWidths1 = {10.8f};
				PdfPTable table5 = new PdfPTable(columnWidths1);
				table5.setTotalWidth(550f);

				Phrase Phrase112=new Phrase(" ");
				PdfPCell cell43=new PdfPCell(Phrase112);
				cell43.setBorder(PdfPCell.BOTTOM);
				table5.addCell(cell43);

				// Rule with its top edge at 590, below the no-warranty text whose last line sits
				// at 595 in the Implied case.
				table5.writeSelectedRows(0, -1, 25f, 590f, docWriter.getDirectContent());

				//THIRD CHECKBOX ****
				try {
					// The dealer-warranty box at (25, 530) uses the opposite mapping from the one
					// above: Warranty "1" shows img2.png here, "0" shows img_uncheck4.png, and
					// other values show none.
					if(Warranty.equals("1"))
					{
						InputStream imageStream = getAssets().open("img2.png");
						Bitmap bitMap = BitmapFactory.decodeStream(imageStream);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitMap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						Image image = Image.getInstance(stream.toByteArray());
						image.setAbsolutePosition(25,530);
						image.scalePercent(25);
						document.add(image);
					}
					else if(Warranty.equals("0"))
					{
						InputStream imageStream = getAssets().open("img_uncheck4.png");
						Bitmap bitMap = BitmapFactory.decodeStream(imageStream);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitMap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						Image image = Image.getInstance(stream.toByteArray());
						image.setAbsolutePosition(25,530);
						image.scalePercent(25);
						document.add(image);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				createHeadingsBG(cb,100,540,"DEALER WARRANTY");


				//CHECKBOX 1 FULL WARRANTY **

				try{ 

					// full_Warranty "1" in any case draws checked1.png at (45, 510); anything
					// else, including an empty value, draws unchecked1.png, so one of the two is
					// placed unless the asset read fails.
					if(full_Warranty.equalsIgnoreCase("1")){
						InputStream imageStream = getAssets().open("checked1.png");
						Bitmap bitMap = BitmapFactory.decodeStream(imageStream);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitMap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						Image image = Image.getInstance(stream.toByteArray());
						image.setAbsolutePosition(45,510);
						image.scalePercent(25);
						document.add(image);
					}else{
						InputStream imageStream = getAssets().open("unchecked1.png");
						Bitmap bitMap = BitmapFactory.decodeStream(imageStream);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitMap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						Image image = Image.getInstance(stream.toByteArray());
						image.setAbsolutePosition(45,510);
						image.scalePercent(25);
						document.add(image);
					}

				}
				catch(IOException e) {
					e.printStackTrace();
				}


				cb.beginText();
				cb.setFontAndSize(regularFont, 10);
				cb.setTextMatrix(70,510);
				cb.showText("FULL WARRANTY.");
				cb.endText();

				//CHECKBOX 2 LIMITED WARRANTY
				try {

					// Same rule for the limited-warranty box at (45, 490).
					if(limited_Warranty.equalsIgnoreCase("1")){

						InputStream imageStream = getAssets().open("checked1.png");
						Bitmap bitMap = BitmapFactory.decodeStream(imageStream);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitMap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						Image image = Image.getInstance(stream.toByteArray());
						image.setAbsolutePosition(45,490);
						image.scalePercent(25);
						document.add(image);
					}else{
						InputStream imageStream = getAssets().open("unchecked1.png");
						Bitmap bitMap = BitmapFactory.decodeStream(imageStream);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitMap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						Image image = Image.getInstance(stream.toByteArray());
						image.setAbsolutePosition(45,490);
						image.scalePercent(25);
						document.add(image);
					}

				}
				catch(IOException e) {
					e.printStackTrace();
				}
				cb.beginText();
				cb.setFontAndSize(regularFont, 10);
				cb.setTextMatrix(70,490);
				String str11,str12;
				// A blank labour or parts value becomes a run of underscores, leaving a space to
				// fill in by hand. For labour "50" and parts "" the line reads "...pay 50 % of the
				// labor and _______ % of the parts...".
				if(labour.equalsIgnoreCase(""))
				{
					str11="_______";
				}
				else
				{ str11 = labour;}
				if(parts.equalsIgnoreCase(""))
				{
					str12="_______";
				}
				else
				{ str12 = parts;}	
				cb.showText("LIMITED WARRANTY. The dealer will pay"+" "+str11+" % of the labor and"+" "+str12+" % of the parts for the parts for");

				cb.endText();

				cb.beginText();
				cb.setFontAndSize(regularFont, 10);
				cb.setTextMatrix(70,475);
				cb.showText("the covered systems that fail during the warranty period. Ask the dealer for a copy of the warranty document");
				cb.endText();

				cb.beginText();
				cb.setFontAndSize(regularFont, 10);
				cb.setTextMatrix(70,460);
				cb.showText("for a full explanation of warranty coverage, exclusions, and dealer's repair obligations.");
				cb.endText();

				cb.beginText();
				cb.setFontAndSize(regularFont, 10);
				cb.setTextMatrix(70,445);
				cb.showText("Under stare law, 'implied warranties' may give you even more rights");
				cb.endText();


				// Three columns weighted 5, 0.5 and 5 out of 10.5, giving about 261.9, 26.2 and
				// 261.9 points of the 550 total.
				float[] columnWidths2 = {5f,0.5f,5f};
				PdfPTable table22 = new PdfPTable(columnWidths2);
				table22.setTotalWidth(550f);

				//FIRST COLUMN
				Phrase Phrase21=new Phrase("SYSTEMS COVERED :",Font);
				PdfPCell cell48=new PdfPCell(Phrase21);
				cell48.setBorder(PdfPCell.NO_BORDER);

				//SECOND COLUMN
				Phrase Phrase23=new Phrase("");
				// cell50 is a plain white spacer that is passed to addCell once per row to fill
				// the middle column.
				PdfPCell cell50=new PdfPCell(Phrase23);
				cell50.setBackgroundColor(BaseColor.WHITE);
				cell50.setBorder(PdfPCell.NO_BORDER);

				//THIRD COLUMN
				Phrase Phrase24=new Phrase("DURATION",Font);
				PdfPCell cell51=new PdfPCell(Phrase24);
				cell51.setBorder(PdfPCell.NO_BORDER);

				// Rows come out as: headings SYSTEMS COVERED and DURATION; then SystemsCovered and
				// WarrantyName; then an empty cell and WarrantyDescription. The value cells carry
				// bottom borders as underlines.
				table22.addCell(cell48);
				table22.addCell(cell50);
				table22.addCell(cell51);

				//SECOND ROW
				Phrase Phrase25=new Phrase(SystemsCovered);
				PdfPCell cell52=new PdfPCell(Phrase25);
				cell52.setBorder(PdfPCell.BOTTOM);


				Phrase Phrase26=new Phrase(WarrantyName);
				PdfPCell cell53=new PdfPCell(Phrase26);
				cell53.setBorder(PdfPCell.BOTTOM);

				table22.addCell(cell52);
				table22.addCell(cell50);
				table22.addCell(cell53);

				//THIRD ROW
				Phrase Phrase27=new Phrase("");
				PdfPCell cell54=new PdfPCell(Phrase27);
				cell54.setBorder(PdfPCell.BOTTOM);


				Phrase Phrase28=new Phrase(WarrantyDescription);
				PdfPCell cell55=new PdfPCell(Phrase28);
				cell55.setBorder(PdfPCell.BOTTOM);


				table22.addCell(cell54);
				table22.addCell(cell50);
				table22.addCell(cell55);

				// Top edge at 435, just below the last limited-warranty line at 445.
				table22.writeSelectedRows(0, -1, 25f, 435f, docWriter.getDirectContent());

				// vertical position of the following lines; it only moves on once a checkbox image was created
				int lineY = 330;
				// Section heading in bold 20 at y 330, the same value lineY starts from.
				createStaticTextBG1(cb,25,330,"NON-DEALER WARRANTIES FOR THIS VEHICLE:");
				float[] columnWidths3 = {10.8f};
				PdfPTable table6 = new PdfPTable(columnWidths3);
				table6.setTotalWidth(550f);

				Phrase Phrase113=new Phrase(" ");
				PdfPCell cell44=new PdfPCell(Phrase113);
				cell44.setBorder(PdfPCell.BOTTOM);
				cell44.setBorderWidth(2f);
				table6.addCell(cell44);
				// setBorderWidth(2f) makes this rule heavier than the ones drawn with the default
				// width.
				table6.writeSelectedRows(0, -1, 25f, 335, docWriter.getDirectContent());

				//1ST CHECKBOX

				try {

					if(Manufacturers_Warranty_Still_Applies.equalsIgnoreCase("1")){
						InputStream imageStream = getAssets().open("checked1.png");
						Bitmap bitMap = BitmapFactory.decodeStream(imageStream);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitMap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						Image image = Image.getInstance(stream.toByteArray());
						// Both branches set lineY to 300 before placing the image, so the text
						// lines that follow line up with the box.
						lineY = 300;
						image.setAbsolutePosition(25,lineY);
						image.scalePercent(25);
						document.add(image);
					}else{
						InputStream imageStream = getAssets().open("unchecked1.png");
						Bitmap bitMap = BitmapFactory.decodeStream(imageStream);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitMap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						Image image = Image.getInstance(stream.toByteArray());
						lineY = 300;
						image.setAbsolutePosition(25,lineY);
						image.scalePercent(25);
						document.add(image);
					}

				}
				catch(IOException e) {
					e.printStackTrace();
				}


				cb.beginText();
				cb.setFontAndSize(regularFont, 10);
				// The text baseline reuses lineY so it follows the box. On the normal path it is
				// 300 here, then 285 for the next line, 265 and 245 for the next two boxes, and
				// 230 and 215 for the closing sentence.
				cb.setTextMatrix(50,lineY);
				cb.showText("MANUFACTURER’S WARRANTY STILL APPLIES. The manufacturer’s original warranty has not expired on");
				cb.endText();

				cb.beginText();
				cb.setFontAndSize(regularFont, 10);
				lineY -= 15;
				cb.setTextMatrix(50,lineY);
				cb.showText("some components of the vehicle.");
				cb.endText();

				//2ND CHECKBOX

				try {

					if(Manufacturers_Used_Vehicle_Warranty_Applies.equalsIgnoreCase("1")){
						InputStream imageStream = getAssets().open("checked1.png");
						Bitmap bitMap = BitmapFactory.decodeStream(imageStream);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitMap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						Image image = Image.getInstance(stream.toByteArray());
						// Each later box moves 20 points down from the last line before it is
						// drawn, and its label uses the same y.
						lineY -= 20;
						image.setAbsolutePosition(25,lineY);
						image.scalePercent(25);
						document.add(image);

					}else{
						InputStream imageStream = getAssets().open("unchecked1.png");
						Bitmap bitMap = BitmapFactory.decodeStream(imageStream);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitMap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						Image image = Image.getInstance(stream.toByteArray());
						lineY -= 20;
						image.setAbsolutePosition(25,lineY);
						image.scalePercent(25);
						document.add(image);
					}

				}

				catch(IOException e) {
					e.printStackTrace();
				}

				cb.beginText();
				cb.setFontAndSize(regularFont, 10);
				cb.setTextMatrix(50,lineY);
				cb.showText("MANUFACTURER’S USED VEHICLE WARRANTY APPLIES.");
				cb.endText();

				//3RD CHECKBOX
				try {

					if(Other_Used_Vehicle_Warranty_Applies.equalsIgnoreCase("1")){
						InputStream imageStream = getAssets().open("checked1.png");
						Bitmap bitMap = BitmapFactory.decodeStream(imageStream);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitMap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						Image image = Image.getInstance(stream.toByteArray());
						lineY -= 20;
						image.setAbsolutePosition(25,lineY);
						image.scalePercent(25);
						document.add(image);

					}else{
						InputStream imageStream = getAssets().open("unchecked1.png");
						Bitmap bitMap = BitmapFactory.decodeStream(imageStream);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitMap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						Image image = Image.getInstance(stream.toByteArray());
						lineY -= 20;
						image.setAbsolutePosition(25,lineY);
						image.scalePercent(25);
						document.add(image);

					}

				}

				catch(IOException e) {
					e.printStackTrace();
				}

				cb.beginText();
				cb.setFontAndSize(regularFont, 10);
				cb.setTextMatrix(50,lineY);
				cb.showText("OTHER USED VEHICLE WARRANTY APPLIES.");
				cb.endText();

				cb.beginText();
				cb.setFontAndSize(regularFont, 10);
				lineY -= 15;
				cb.setTextMatrix(25,lineY);
				cb.showText("Ask the dealer for a copy of the warranty document and an explanation of warranty coverage, exclusions,");
				cb.endText();

				cb.beginText();
				cb.setFontAndSize(regularFont, 10);
				lineY -= 15;
				cb.setTextMatrix(25,lineY);
				cb.showText("and repair obligations.");

				cb.endText();

				float[] columnWidths4 = {10.8f};
				PdfPTable table61 = new PdfPTable(columnWidths4);
				table61.setTotalWidth(550f);

				Phrase Phrase114=new Phrase(" ");
				PdfPCell cell45=new PdfPCell(Phrase114);
				cell45.setBorder(PdfPCell.BOTTOM);
				table61.addCell(cell45);

				// Top edge at lineY + 10, which is 225 on the normal path.
				table61.writeSelectedRows(0, -1, 25f, lineY + 10, docWriter.getDirectContent());

				//4TH CHECKBOX

				try {

					// The service-contract box is always checked1.png, with no field deciding it;
					// it moves lineY down 25, to 190 on the normal path, unless the asset read
					// fails.
					InputStream imageStream = getAssets().open("checked1.png");
					Bitmap bitMap = BitmapFactory.decodeStream(imageStream);
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bitMap.compress(Bitmap.CompressFormat.PNG, 100, stream);
					Image image = Image.getInstance(stream.toByteArray());
					lineY -= 25;
					image.setAbsolutePosition(25,lineY);
					image.scalePercent(25);
					document.add(image);

				}
				catch(IOException e) {
					e.printStackTrace();
				}


				// Text is size 11 from here to the end of the page; this first line starts at x 60
				// to clear the box, and the following ones go back to x 25.
				cb.beginText();
				cb.setFontAndSize(regularFont, 11);
				cb.setTextMatrix(60,lineY);
				cb.showText("SERVICE CONTRACT. A service contract is available at an extra charge on this vehicle. Ask for details as");
				cb.endText();

				cb.beginText();
				cb.setFontAndSize(regularFont, 11);
				lineY -= 15;
				cb.setTextMatrix(25,lineY);
				cb.showText("to coverage, deductible, price, and exclusions, If you buy a service contract within 90 days of the time of sale,");
				cb.endText();

				cb.beginText();
				cb.setFontAndSize(regularFont, 11);
				lineY -= 15;
				cb.setTextMatrix(25,lineY);
				cb.showText("state law ' Implied warranties ' may five you additional rights.");
				cb.endText();

				float[] columnWidths5 = {10.8f};
				PdfPTable table62overall = new PdfPTable(columnWidths5);
				table62overall.setTotalWidth(550f);

				Phrase Phrase117=new Phrase(" ");
				PdfPCell cell46=new PdfPCell(Phrase117);
				cell46.setBorder(PdfPCell.BOTTOM);
				cell46.setBorderWidth(2f);
				table62overall.addCell(cell46);

				// Heavy rule with its top edge at lineY + 10, which is 170 on the normal path.
				table62overall.writeSelectedRows(0, -1, 25f, lineY + 10, docWriter.getDirectContent());

				// The remaining lines continue the countdown: 140 and 115 for the two bold
				// notices, 100, 85 and 70 for the report and recall lines, 50 and 35 for the SEE
				// OTHER SIDE note, and 15 for the Spanish line.
				lineY -= 20;
				StaticTextBold1(cb,25,lineY,"ASK THE DEALER IF YOUR MECHANIC CAN INSPECT THE VEHICLE ON OR OFF THE LOT.");

				lineY -= 25;
				StaticTextBold1(cb,25,lineY,"OBTAIN A VEHICLE HISTORY REPORT AND CHECK FOR OPEN SAFETY RECALLS.");

				cb.beginText();
				cb.setFontAndSize(regularFont, 11);
				lineY -= 15;
				cb.setTextMatrix(25,lineY);
				cb.showText("For information on how to obtain a vehicle history report, visit ftc.gov/usedcars.");
				cb.endText();

				cb.beginText();
				cb.setFontAndSize(regularFont, 11);
				lineY -= 15;
				cb.setTextMatrix(25,lineY);
				cb.showText("To check for open safety recalls, visit safercar.gov. You will need the vehicle identification number (VIN) shown");
				cb.endText();

				cb.beginText();
				cb.setFontAndSize(regularFont, 11);
				lineY -= 15;
				cb.setTextMatrix(25,lineY);
				cb.showText("above to make the best use of the resources on these sites.");
				cb.endText();

				cb.beginText();
				cb.setFontAndSize(bfBold, 11);
				lineY -= 20;
				cb.setTextMatrix(25,lineY);
				cb.showText("SEE OTHER SIDE for important additional information, including a list of major defects");
				cb.endText();

				cb.beginText();
				cb.setFontAndSize(bfBold, 11);
				lineY -= 15;
				cb.setTextMatrix(25,lineY);
				cb.showText("that may occur in used motor vehicles.");
				cb.endText();

				cb.beginText();
				cb.setFontAndSize(bfBold, 11);
				// This line uses lineY - 20 without storing it, since nothing below reads lineY
				// again.
				cb.setTextMatrix(25,lineY - 20);
				cb.showText("Si el concesionario gestiona la venta en español, pídale una copia de la Guía del Comprador en español.");
				cb.endText();

				// Page frame: a 585-wide rule starting at x 5 with its top edge at 850, above the
				// 842-point page height, and a second one at 20 near the bottom.
				float[] columnWidths6 = {10.8f};
				PdfPTable table63 = new PdfPTable(columnWidths6);
				table63.setTotalWidth(585f);

				Phrase Phrase118=new Phrase(" ");
				PdfPCell cell47=new PdfPCell(Phrase118);
				cell47.setBorder(PdfPCell.BOTTOM);
				table63.addCell(cell47);

				table63.writeSelectedRows(0, -1, 5f, 850f, docWriter.getDirectContent());

				float[] columnWidths7 = {10.8f};
				PdfPTable table64 = new PdfPTable(columnWidths7);
				table64.setTotalWidth(585f);

				Phrase Phrase119=new Phrase(" ");
				PdfPCell cell49=new PdfPCell(Phrase119);
				cell49.setBorder(PdfPCell.BOTTOM);
				table64.addCell(cell49);

				table64.writeSelectedRows(0, -1, 5f, 20, docWriter.getDirectContent());

				//LINE ACROSS FRONT PAGE
				float[] columnWidths72 = {1f};
				// A 1-point-wide, 830-high cell with only its right border gives a vertical line
				// near the left edge, from y 834 down to 4; the matching cell at x 590 uses its
				// left border for the right edge.
				PdfPTable table641 = new PdfPTable(columnWidths72);
				table641.setTotalWidth(1f);

				Phrase Phrase1191=new Phrase(" ");
				PdfPCell cell491=new PdfPCell(Phrase1191);
				cell491.setBorder(PdfPCell.RIGHT);
				cell491.setFixedHeight(830);
				table641.addCell(cell491);

				table641.writeSelectedRows(0, -1, 4f, 834f, docWriter.getDirectContent());

				float[] columnWidths82 = {1f};
				PdfPTable table642 = new PdfPTable(columnWidths82);
				table642.setTotalWidth(1f);

				Phrase Phrase1192=new Phrase(" ");
				PdfPCell cell492=new PdfPCell(Phrase1192);
				cell492.setBorder(PdfPCell.LEFT);
				cell492.setFixedHeight(830);
				table642.addCell(cell492);

				table642.writeSelectedRows(0, -1, 590, 834, docWriter.getDirectContent());
        //PAGE 2 is here
				
				document.newPage();
				
				// After newPage the same cb draws on page two, so everything from here is placed
				// in the second page's coordinates.
				float[] columnWidths71 = {10.8f};
				PdfPTable table610 = new PdfPTable(columnWidths71);
				table610.setTotalWidth(550f);

				Phrase Phrase1111=new Phrase(" ");
				PdfPCell cell431=new PdfPCell(Phrase1111);
				cell431.setBorder(PdfPCell.BOTTOM);
				cell431.setBorderWidth(2f);

				table610.addCell(cell431);
				// Heavy rule at the top of page two, with its top edge at 830.
				table610.writeSelectedRows(0, -1, 25f, 830, docWriter.getDirectContent());

				cb.beginText();
				cb.setFontAndSize(regularFont, 11);
				cb.setTextMatrix(30,785);
				cb.showText("Here is a list of some major defects that may occur in used vehicles.");
				cb.endText();

				// Defect list in two columns: headings at x 30 and 330, items indented to x 40 and
				// 340. Items are 12 points apart, a list starts 15 below its heading, and the next
				// heading comes 20 below the last item, e.g. Engine at 703 after Dogtracks at 723
				// and its first item at 688.
				StaticTextBold(cb,30,750,"Frame and Body");
				StaticText(cb,40,735,"Frame- cracks, corrective welds or rusted through");
				StaticText(cb,40,723,"Dogtracks - bent or twisted frame");

				StaticTextBold(cb,30,703,"Engine");
				StaticText(cb,40,688,"Oil leakage,excluding normal seepage");
				
				StaticText(cb,40,676,"Cracked block or head");

				StaticText(cb,40,664,"Belts missing or inoperable");

				StaticText(cb,40,652,"Knocks or misses related camshaft lifters and push rods");

				StaticText(cb,40,640,"Abnormal exhaust discharge");

				StaticTextBold(cb,30,620,"Transmission and Drive Shaft");
				StaticText(cb,40,605,"Improper fluid level or leakage, excluding normal seepage");

				StaticText(cb,40,593,"Cracked or damaged case which is visible");

				StaticText(cb,40,581,"Abnormal noise or vibration cause by faulty transmission");
				// A wrapped item continues at x 45, one 12-point step lower.
				StaticText(cb,45,569,"or drive shaft");

				StaticText(cb,40,557,"Improper shifting or functioning in any gear");

				StaticText(cb,40,545,"Manual clutch slips or chatters");

				StaticTextBold(cb,30,525,"Differential");
				
				StaticText(cb,40,510,"Improper fluid level or leakage excluding normal seepage");

				StaticText(cb,40,498,"Cracked or damaged housing which is visible");

				StaticText(cb,40,486,"Abnormal noise or vibration caused by faulty differential");

				StaticTextBold(cb,30,466,"Cooling System");
				
				StaticText(cb,40,451,"Leakage including radiator");

				StaticText(cb,40,439,"Improperly functioning water pump");

				StaticTextBold(cb,30,419,"Electrical System");
				
				StaticText(cb,40,404,"Battery leakage");

				StaticText(cb,40,392,"Improperly functioning alternator, generator, battery or starter");

				StaticTextBold(cb,30,372,"Fuel System");
				
				StaticText(cb,40,357,"Visible leakage");

				StaticTextBold(cb,30,337,"Inoperable Accessories");
				
				StaticText(cb,40,322,"Gauges or warning devices");
				
				StaticText(cb,40,310,"Air conditioner");

				StaticText(cb,40,298,"Heater and Defroster");

				StaticTextBold(cb,330,750,"Brake System ");
				
				StaticText(cb,340,735,"Failure warning light broken");
				
				StaticText(cb,340,723,"Pedal not firm under pressure(DOT specs.)");

				StaticText(cb,340,711,"Not enough pedal reserve(DOT specs.)");

				StaticText(cb,340,699,"Dose not stop vehicle in a straight line (DOT specs.)");

				StaticText(cb,340,687,"Hosed damaged");

				StaticText(cb,340,675,"Drum or rotor too thin (Mfgr.spces.)");

				StaticText(cb,340,663,"Lining or pad thickness less than 1/32 inch");

				StaticText(cb,340,651,"Power unit not operating or leaking");

				StaticText(cb,340,639,"Structural or mechanical parts damaged");

				StaticTextBold(cb,330,619,"Steering System");
				StaticText(cb,340,604,"Too much free play at steering wheel(DOT specs.)");

				StaticText(cb,340,592,"Free play in linkage more than 1/4 inch");

				StaticText(cb,340,580,"Steering gear binds or jams");

				StaticText(cb,340,568,"Front wheels aligned improperly (DOT specs.)");

				StaticText(cb,340,556,"Power units belts cracked or slipping");

				StaticText(cb,340,544,"Power unit fluid level improper");

				StaticTextBold(cb,330,524,"Suspension System");
				StaticText(cb,340,509,"Ball joint seals damaged");

				StaticText(cb,340,497,"Structural parts bent or damaged");

				StaticText(cb,340,485,"Stabilizer bar disconnected");

				StaticText(cb,340,473,"Spring broken");

				StaticText(cb,340,461,"Shock absorber mounting loose");

				StaticText(cb,340,449,"Rubber bushing damaged or missing");

				StaticText(cb,340,437,"Shock absorber leaking or functioning improperly");

				StaticTextBold(cb,330,417,"Tires");
				StaticText(cb,340,402,"Tread depth less than 2/32 inch");

				StaticText(cb,340,390,"Sizes mismatched");

				StaticText(cb,340,378,"Visible damage");

				StaticTextBold(cb,330,358,"Wheels");
				StaticText(cb,340,343,"Visible cracks, damage or repairs");

				StaticText(cb,340,331,"Mounting bolts loose or missing");

				StaticTextBold(cb,330,311,"Exhaust System");
				StaticText(cb,340,296,"Leakage");

				StaticText(cb,340,279,"Catalytic Converter");

				// Bold rule at 286 separating the defect list from the dealer block below.
				createLineBold(30,286,docWriter);

				createSigleLine(40,260,docWriter);

				// Dealer block: each caption is followed by its bold value 15 points lower, with a
				// single rule between blocks. yposition only holds these fixed values and is
				// reassigned each time rather than counted down.
				StaticText(cb,40,230,"DEALER NAME");

				float yposition=215;
				StaticTextBold(cb,40,yposition,Dealer);

				createSigleLine(40,225,docWriter);

				yposition=195;
				StaticText(cb,40,yposition,"ADDRESS");

				yposition=180;
				// Address and Address2 are joined directly, with no separator between them.
				StaticTextBold(cb,40,yposition,Address+Address2);

				yposition=190;
				createSigleLine(40,yposition,docWriter);

				yposition=160;
				StaticText(cb,40,yposition,"TELEPHONE");
				StaticText(cb,275,yposition,"EMAIL");
				yposition=145;

				// The Complaints field is printed under TELEPHONE, and Email goes under EMAIL at x
				// 275.
				StaticTextBold(cb,40,yposition,Complaints);
				StaticTextBold(cb,275,yposition,Email);
				yposition=155;
				createSigleLine(40,yposition,docWriter);

				yposition=125;
				StaticText(cb,40,yposition,"FOR COMPLAINTS AFTER SALE, CONTACT:");
				yposition=110;
				StaticTextBold(cb,40,yposition,Complaints);
				yposition=120;
				createSigleLine(40,yposition,docWriter);
				yposition=105;
				// Bold rule at 105, above the closing two-line notice at 70 and 55.
				createLineBold(30,yposition,docWriter);
				StaticTextBold(cb,30,70,"IMPORTANT : The information on this form is part of any contract to buy this vehicle. Removal of this label before");
				StaticTextBold(cb,30,55,"consumer purchase(except for purpose of test-driving) is a violation of federal law (16 C.F.R. 455). ");
				// Reached only if every drawing step above returned normally.
				written = true;

			}

			catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			catch (DocumentException e) {
				e.printStackTrace();
			}

			// close writes out the remaining PDF data. It runs whether or not drawing finished, as
			// long as no unchecked exception escaped the try above.
			document.close();
			Log.v("Stage 7", "Document Closed");


			// pdfReady mirrors written, so a failed run also turns Print back off after an earlier
			// success.
			pdfReady = written;
			if (written)
				Global_Application.showAlert("PDF generated successfully", "DealerPeak Plus", this);
			else
				Global_Application.showAlert("Unable to generate PDF", "DealerPeak Plus", this);
			// The viewer loads the file in both cases, with vertical swiping and annotation
			// rendering on.
			pdfView.fromFile(pdfFile)
			.enableSwipe(true)
			.swipeHorizontal(false)
			.enableAnnotationRendering(true)
			.load();
		}

		catch (IOException e) {
			// An IOException from createNewFile lands here, skipping the alert, the pdfReady
			// update and the viewer.
			e.printStackTrace();
		}
	}

	/**
	 * Creates the two Helvetica base fonts with CP1252 encoding and without embedding; CP1252
	 * covers the curly apostrophes and the accented letters in the Spanish line. On failure the
	 * fields keep their previous values, which are null on a first run.
	 */
	private void initializeFonts() {
		try {

			bfBold = BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.CP1252,BaseFont.NOT_EMBEDDED);
			regularFont = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252,BaseFont.NOT_EMBEDDED);
		}
		catch (DocumentException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Draws a 550-wide rule with a 2-point bottom border; the table's top edge sits at (xpos,
	 * ypos), so the line itself lands one cell height lower.
	 */
	private void createLineBold(float xpos,float ypos,PdfWriter docWriter)
	{
		float[] columnWidths6 = {10.8f};
		PdfPTable table63 = new PdfPTable(columnWidths6);
		table63.setTotalWidth(550f);

		Phrase Phrase118=new Phrase(" ");
		PdfPCell cell47=new PdfPCell(Phrase118);
		cell47.setBorder(PdfPCell.BOTTOM);
		cell47.setBorderWidth(2f);
		table63.addCell(cell47);

		table63.writeSelectedRows(0, -1, xpos, ypos, docWriter.getDirectContent());

	}

	/**
	 * Same as createLineBold but 530 wide with the default border width; used to underline the
	 * dealer details.
	 */
	private void createSigleLine(float xpos,float ypos,PdfWriter docWriter)
	{
		float[] columnWidths6 = {10.8f};
		PdfPTable table63 = new PdfPTable(columnWidths6);
		table63.setTotalWidth(530f);

		Phrase Phrase118=new Phrase(" ");
		PdfPCell cell47=new PdfPCell(Phrase118);
		cell47.setBorder(PdfPCell.BOTTOM);
		table63.addCell(cell47);

		table63.writeSelectedRows(0, -1, xpos, ypos, docWriter.getDirectContent());

	}

	/**
	 * Draws one trimmed string as its own text object at (xpos, ypos) in bold 22, for the title
	 * and the warranty headings. trim throws on null, so the text must be non-null.
	 */
	private void createHeadingsBG(PdfContentByte cb,float xpos,float ypos,String heading) {
		cb.beginText();
		cb.setFontAndSize(bfBold, 22);
		cb.setTextMatrix(xpos,ypos);
		cb.showText(heading.trim());
		cb.endText();
	}

	/**
	 * Regular 11-point text; used for the IMPORTANT line under the title.
	 */
	private void createStaticTextBG(PdfContentByte cb,float xpos,float ypos,String headingstatic)
	{
		cb.beginText();
		cb.setFontAndSize(regularFont, 11);
		cb.setTextMatrix(xpos,ypos);
		cb.showText(headingstatic.trim());
		cb.endText();
	}

	/**
	 * Bold 20-point section headings such as the two warranty section titles.
	 */
	private void createStaticTextBG1(PdfContentByte cb,float xpos,float ypos,String headingstatic)
	{
		cb.beginText();
		cb.setFontAndSize(bfBold, 20);
		cb.setTextMatrix(xpos,ypos);
		cb.showText(headingstatic.trim());
		cb.endText();
	}

	/**
	 * Bold 10-point text for defect-list headings and dealer values. A null value such as Dealer
	 * throws on trim and escapes the generation method's catches.
	 */
	private void StaticTextBold(PdfContentByte cb,float xpos,float ypos,String headingstatic)
	{
		cb.beginText();
		cb.setFontAndSize(bfBold, 10);
		cb.setTextMatrix(xpos,ypos);
		cb.showText(headingstatic.trim());
		cb.endText();
	}

	/**
	 * Bold 11-point text for the two inspection and history notices on page one.
	 */
	private void StaticTextBold1(PdfContentByte cb,float xpos,float ypos,String headingstatic)
	{
		cb.beginText();
		cb.setFontAndSize(bfBold, 11);
		cb.setTextMatrix(xpos,ypos);
		cb.showText(headingstatic.trim());
		cb.endText();
	}

	/**
	 * Regular 10-point text for defect items and dealer captions.
	 */
	private void StaticText(PdfContentByte cb,float xpos,float ypos,String headingstatic)
	{
		cb.beginText();
		cb.setFontAndSize(regularFont, 10);
		cb.setTextMatrix(xpos,ypos);
		cb.showText(headingstatic.trim());
		cb.endText();
	}

	/**
	 * Returns RESULT_CANCELED to the caller and closes the screen with a slide-right animation.
	 */
	@Override
	public void onBackPressed()
	{
		// The slide animation is set after finish so it applies
		// to this close.
		this.setResult(RESULT_CANCELED);
		this.finish();
		overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
	}

	/**
	 * Treats the toolbar home button as Back. Print opens PrintDialogActivity with the PDF's file
	 * URI, the PDF MIME type and a title extra; other items go to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == android.R.id.home)
		{
			this.onBackPressed();
			return true;
		}
		else if(item.getItemId() == R.id.action_Print)
		{
			// Blocks printing before a run has finished writing, and after a failed one.
			if (!pdfReady)
			{
				Toast.makeText(getApplicationContext(), "Buyers guide is not ready yet", Toast.LENGTH_SHORT).show();
				return true;
			}
			Intent intent = new Intent(this,PrintDialogActivity.class);
			// The path is rebuilt here and must match the directory and name used in
			// generatePDFBuyersguide.
			intent.setDataAndType(Uri.fromFile(new File("/mnt/sdcard/pdf"+"/"+"BuyersGuide.pdf")), "application/pdf");
			intent.putExtra("title", "BuyersGuide");
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Swaps a freshly inflated layout into the content frame; it does not reassign pdfView or
	 * regenerate the PDF.
	 */
	@Override
	public void selectItem(int position)
	{
		inflater = LayoutInflater.from(BuyersGuide.this);
		app = inflater.inflate(R.layout.activity_buyersguide,null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}

	@Override
	public void onClick(View v)
	{

	}
}
