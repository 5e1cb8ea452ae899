/*
 * Fetches one vehicle's inventory record from a remote method, using the rooftop id and VIN held
 * in Global_Application. It shows the record in the window_sticker layout and writes it into an A4
 * PDF on external storage. onCreate inflates the layout and binds the views, then calls
 * GetInventoryFromVin. Its success callback fills both the text views and the string fields, then
 * calls generatePdfWindowSticker, which reads those fields. pdfReady turns true only after a PDF
 * is fully drawn, and the Print menu item opens PrintDialogActivity on the same fixed file path
 * only while it is true.
 */
package com.belbefen.dealerpeak.inventory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.belbefen.dealerpeak.R;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WindowSticker extends CustomActionBar implements View.OnClickListener{
	
	View app;
	LayoutInflater inflater;
	
	TextView tvVehicle, tvStock, tvColor, tvVin, TvTrans, tvMileage, tvCityMPG, tvHighwayMPG, 
	tvColumn1, tvColumn2, tvColumn3, tvSalesPrice;
	
	Global_Application global_app;
	
	/**
	 * Copies of the first InventoryList entry, set in onSuccess; the PDF is built from these
	 * rather than from the TextViews, and they stay null until a response with code 1 arrives.
	 */
	String  ListPrice,Column1,Column2,Column3,Highway,City,Mileage,Transmissiom,Vin,Colour,StockNo,Vehicle;
	
	/**
	 * file is the output directory and f the PDF inside it; both are reassigned on each
	 * generation.
	 */
	File file,f;
	
	/**
	 * Set at the end of generatePdfWindowSticker and read by the Print menu item.
	 */
	boolean pdfReady;
	
	/**
	 * Filled by initializeFonts before any text is drawn; createData uses bf and createHeadings
	 * uses bfBold.
	 */
	private BaseFont bf; 
	private BaseFont bfBold;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_INVENTORY,"Print");
		
		try
		{
			inflater = LayoutInflater.from(WindowSticker.this);			
			getSupportActionBar().setTitle("Vehicle Details");	
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			
			// app is null on a fresh instance, so the layout is inflated and swapped into
			// content_frame here.
			if (app == null)
			{
				app = inflater.inflate(R.layout.window_sticker,null);			
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			
			global_app = (Global_Application)WindowSticker.this.getApplication();
			
			// These lookups search app, so they must come after the layout is inflated.
			tvVehicle	= (TextView) app.findViewById(R.id.tvVehicle_WS);
			tvStock		= (TextView) app.findViewById(R.id.tvStock_WS);
			tvColor		= (TextView) app.findViewById(R.id.tvColor_WS);
			tvVin		= (TextView) app.findViewById(R.id.tvVin_WS);
			TvTrans		= (TextView) app.findViewById(R.id.tvTrans_WS);
			tvMileage	= (TextView) app.findViewById(R.id.tvMileage_WS);
			tvCityMPG	= (TextView) app.findViewById(R.id.tvcity_WS);
			tvHighwayMPG= (TextView) app.findViewById(R.id.tvHighway_WS);
			tvColumn1	= (TextView) app.findViewById(R.id.tvColumn1_WS);
			tvColumn2	= (TextView) app.findViewById(R.id.tvColumn2_WS);
			tvColumn3	= (TextView) app.findViewById(R.id.tvColumn3_WS);
			tvSalesPrice= (TextView) app.findViewById(R.id.tvSalePrice_WS);
			
			 // Started last because the callback writes into the views bound above.
			 GetInventoryFromVin();
		}
		
		catch(Exception ex)
		{
			// Any setup failure shows this toast; if it happens before this point, no request is
			// made.
			Toast.makeText(getApplicationContext(), "Some problem occure. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void GetInventoryFromVin()
	{
		try
		{
			
			ArrayList<Arguement> argList = new ArrayList<Arguement>();
			
			argList.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
			// Sends the stored VIN when it is not the empty string, otherwise an empty string.
			argList.add(new Arguement("VIN", (!Global_Application.getVin().equals("") && !Global_Application.getVin().equals(null))?  Global_Application.getVin():""));
						
			InteractiveApi.CallMethod(WindowSticker.this, "GetInventoryFromVIN", argList, new InteractiveApi.responseCallBack() 
			{
				
				@Override
				public void onSuccess(String result) 
				{	
					if(result != null && !result.equals(""))
					{
						try
						{
							JSONObject json = new JSONObject(result);
																
							String response = json.getString("ResponseCode");
							
							// Only code "1" is acted on; codes "4", "2", any other code and
							// onFailure leave the screen unfilled and pdfReady unchanged.
							if (response.equals("1"))
							{
								// Only index 0 is used; an empty array throws a JSONException,
								// caught below, so nothing is shown and no PDF is written.
								JSONArray jsonArray = json.getJSONArray("InventoryList");
								
								Log.i("InventoryList:",result);									
								
									
								tvVehicle.setText( jsonArray.getJSONObject(0).getString("Vehicle"));
								
								tvStock.setText( jsonArray.getJSONObject(0).getString("STOCK_NO"));
								
								tvColor.setText( jsonArray.getJSONObject(0).getString("COLOR"));
								
								tvVin.setText( jsonArray.getJSONObject(0).getString("VIN"));
								
								TvTrans.setText( jsonArray.getJSONObject(0).getString("Transmission"));
								
								tvMileage.setText( jsonArray.getJSONObject(0).getString("MILEAGE"));
								
								tvCityMPG.setText( jsonArray.getJSONObject(0).getString("CITY_MPG"));
								
								tvHighwayMPG.setText(jsonArray.getJSONObject(0).getString("HIGHWAY_MPG"));
								
								tvColumn1.setText( jsonArray.getJSONObject(0).getString("Column1"));
								
								tvColumn2.setText( jsonArray.getJSONObject(0).getString("Column2"));
								
								tvColumn3.setText( jsonArray.getJSONObject(0).getString("Column3"));
								
								tvSalesPrice.setText( jsonArray.getJSONObject(0).getString("LIST_PRICE"));
								
								// The same values are kept in fields for generatePdfWindowSticker,
								// called right after, so the PDF reflects this response.
								Vehicle =jsonArray.getJSONObject(0).getString("Vehicle");
								
								StockNo =jsonArray.getJSONObject(0).getString("STOCK_NO");
								
								Colour =jsonArray.getJSONObject(0).getString("COLOR");
								
								Vin =jsonArray.getJSONObject(0).getString("VIN");
								
								Transmissiom =jsonArray.getJSONObject(0).getString("Transmission");
								
								Mileage =jsonArray.getJSONObject(0).getString("MILEAGE");
								
								City =jsonArray.getJSONObject(0).getString("CITY_MPG");
								
								Highway =jsonArray.getJSONObject(0).getString("HIGHWAY_MPG");
								
								Column1 = jsonArray.getJSONObject(0).getString("Column1");
									
								Column2 = jsonArray.getJSONObject(0).getString("Column2");
								
								Column3 =jsonArray.getJSONObject(0).getString("Column3");
								
								ListPrice =jsonArray.getJSONObject(0).getString("LIST_PRICE");
								
								generatePdfWindowSticker();
								
							}
							else if (response.equals("4")){}
								else if (response.equals("2")){}
							}
						
							catch (Exception e) 
							{ 
								// JSON errors, missing keys and unchecked exceptions from PDF
								// generation end here and are only printed.
								e.printStackTrace(); 
							}
						}
					}

				@Override
				public void onFailure(String response) 
				{
					
				}
			});
		}
		 
		catch(Exception ex)
		{
			
			// Only reached if building the arguments or calling CallMethod throws; parsing errors
			// are handled in onSuccess.
			Global_Application.showAlert("Unable to Retriev Data",this.getResources().getString(R.string.appName),this);
			
		 	ex.printStackTrace();
		 	
		}
	}
	private void generatePdfWindowSticker()
	{
		// Created if absent; the result of mkdirs is not checked, so a failure surfaces later as
		// FileNotFoundException.
		file = new File("/mnt/sdcard/pdf");
		if(!file.exists())
		{
			file.mkdirs();
		}
		
		f = new File(file, "WindowSticker.pdf");
		
		try {
			// createNewFile only creates the file when it is absent. The FileOutputStream below
			// truncates an existing file either way.
			f.createNewFile();
			} 
		catch (IOException e1) {
				e1.printStackTrace();
			}
		
		Log.v("stage 1","store the pdf in sd card");
		
		// Margins are 38 left, 38 right, 50 top, 38 bottom in points; the direct-content drawing
		// below uses absolute coordinates from the bottom-left corner of the 595 by 842 point
		// page.
		Document document = new Document(PageSize.A4, 38, 38, 50, 38);
		Log.v("stage 2","Document Created");
		// Becomes true only after the last element is drawn, so an exception anywhere in the try
		// leaves it false.
		boolean written = false;
		
		try {
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(f.getAbsolutePath()));
			Log.v("Stage 3","Pdf writer");
					
			document.open();
			
			PdfContentByte cb= writer.getDirectContent();
			 
			// Must run before createHeadings and createData, which pass bf and bfBold to
			// setFontAndSize.
			initializeFonts(); 
			 
			createHeadings(cb,60,820,Vehicle);
			
			// Detail lines step down 15 points: 790, 775, 760, 745, 730, then a gap before the
			// fuel lines at 700 and 685.
			createData(cb,30,790,"Stock: "+ StockNo);
			
			createData(cb,30,775,"Color: "+ Colour);
			
			createData(cb,30,760,"Vin: "+Vin);
			
			createData(cb,30,745,"Trans: "+ Transmissiom);
			
			createData(cb,30,730,"Mileage: "+ Mileage);	
			
				createData(cb,30,700,"EPA FUEL ECONOMY RATING");	
				
				createData(cb,30,685,"* City "+City+"/hwy "+Highway);
			
			// Three equal relative widths, so each column is a third of the 550-point total, about
			// 183.3 points.
			float[] columnWidths ={5f,5f,5f,};
			PdfPTable table = new PdfPTable(columnWidths);
			 table.setTotalWidth(550);
			 
			// Columns arrive with literal "\r\n" escape sequences instead of real line breaks
			String finalcolumn = Column1.replace("\\r\\n", " \n").replace("\\r", "");
			
			 Log.i("finalcolumn",finalcolumn);
			 
			 	// Same conversion for the other columns: the text Air\r\nABS with literal
			 	// backslashes becomes Air, a space, a real newline, then ABS, and a lone \r escape
			 	// is dropped.
			 	String finalcolumn2 = Column2.replace("\\r\\n", " \n").replace("\\r", "");
				
			 	String finalcolumn3 = Column3.replace("\\r\\n", " \n").replace("\\r", "");
			 	
			 // Each cell is borderless and fixed at 620 points tall.
			 PdfPCell cel1 = new PdfPCell(new Phrase(finalcolumn));
			 cel1.setBorder(PdfPCell.NO_BORDER);
			 cel1.setFixedHeight(620.0f);
			 
			 PdfPCell cel2 = new PdfPCell(new Phrase(finalcolumn2));
			 cel2.setBorder(PdfPCell.NO_BORDER);
			 cel2.setFixedHeight(620.0f);
			 
			 PdfPCell cel3 = new PdfPCell(new Phrase(finalcolumn3));
			 cel3.setBorder(PdfPCell.NO_BORDER);
			 cel3.setFixedHeight(620.0f);
			 
			 
             table.addCell(cel1);
             table.addCell(cel2);
             table.addCell(cel3);	
             // Rows 0 to -1 write every row, with the table's top-left corner at x 30, y 675; at
             // 620 points tall it reaches down to y 55, just above the heading at y 50.
             table.writeSelectedRows(0, -1, 30, 675, writer.getDirectContent());
                
             createHeadings(cb,30,50,"See Sales Associate for Price");
             createData(cb,30,30,"List Price: "+ ListPrice);
             written = true;
	    
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		
		 	// Finishes the PDF; reached after normal completion or either caught exception.
		 	document.close();
		 	Log.v("Stage 7","Document Closed");
			
		 	// Reflects only this attempt, so a failed regeneration also blocks printing of an
		 	// earlier file.
		 	pdfReady = written;
		 	if (written)
		 		Global_Application.showAlert("PDF generated successfully","AutoLot Manager",this);
		 	else
		 		Global_Application.showAlert("Unable to generate PDF","AutoLot Manager",this);
		
	}    
    private void initializeFonts() 
    {
	 try 
        {
			// Standard Helvetica faces with CP1252 encoding and no embedding; if creation fails
			// the fonts stay null.
			bfBold = BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.CP1252, false);
			bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
		} 
        catch (DocumentException e) 
        {
			e.printStackTrace();
		} 
        catch (IOException e) 
        {
			e.printStackTrace();
		}
	}
	
	
    /**
     * Draws one trimmed line of bold 15-point text at the absolute point (x, y), with no wrapping,
     * so long text runs past the page edge.
     */
    private void createHeadings(PdfContentByte cb, float x, float y, String text)
    {
        cb.beginText();
        cb.setFontAndSize(bfBold, 15);
        cb.setTextMatrix(x, y);
        cb.showText(text.trim());
        cb.endText();  
	}
	
     /**
      * Same as createHeadings but with the regular font at 14 points.
      */
     private void createData(PdfContentByte cb, float x, float y, String text)
	{
       cb.beginText();  
       cb.setFontAndSize(bf, 14);
       cb.setTextMatrix(x, y);
       cb.showText(text.trim());
       cb.endText();
    }
	
	@Override
    public void onBackPressed()
    {
            setResult(RESULT_CANCELED);
            finish();
            
            // Called after finish so the slide-right animation replaces the default exit
            // transition.
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
		if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            
            return true;
        }
		else if (item.getItemId() == R.id.action_Print)
		{
			// Guards against opening the file before a PDF has been written in this activity.
			if (!pdfReady)
			{
				Toast.makeText(getApplicationContext(), "Window sticker is not ready yet", Toast.LENGTH_SHORT).show();
				return true;
			}
			
			 Intent intent = new Intent(this, PrintDialogActivity.class);
			 // Same path that generatePdfWindowSticker builds from its directory and file name.
			 intent.setDataAndType(Uri.fromFile(new File("/mnt/sdcard/pdf/WindowSticker.pdf")), "application/pdf");
			 intent.putExtra("title", "WindowSticker");
			 startActivity(intent);
			
			
			 return true;
		}
		
		else
		{
			return super.onOptionsItemSelected(item);
		}
    }
	
	@Override
	public void selectItem(int position) 
	{
		// Unlike onCreate, this inflates unconditionally and does not look the TextViews up again.
		inflater = LayoutInflater.from(WindowSticker.this);			
		
		app = inflater.inflate(R.layout.window_sticker,null);			
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
    }

	@Override
	public void onClick(View v)
	{
		
	}
}
