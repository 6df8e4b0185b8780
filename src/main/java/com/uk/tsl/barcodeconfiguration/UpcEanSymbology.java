package com.uk.tsl.barcodeconfiguration;

import com.uk.tsl.rfid.asciiprotocol.commands.IAsciiCommandExecuting;

/*
 *
 * Provides information regarding the configuration state of the UPC/EAN barcode symbology of 
 * a device. 
 */
public class UpcEanSymbology extends SymbologyBase
{

	
	/**
	 * Each field holds one reader setting. The constructor creates and registers all of them, and
	 * each getter returns the same object until a setter replaces it.
	 */
	private BarcodeConfigurationEnableDisable upca;
	private BarcodeConfigurationEnableDisable upce;
	private BarcodeConfigurationEnableDisable upce1;
	private BarcodeConfigurationEnableDisable ean8Jan8;
	private BarcodeConfigurationEnableDisable ean13Jan13;
	private BarcodeConfigurationEnableDisable booklandEan;
	private BarcodeConfigurationValue decodeUpcEanJanSupplementals;
	private BarcodeConfigurationValue upcEanJanSupplementalRedundancy;
	private BarcodeConfigurationEnableDisable transmitUpcaCheckDigit;
	private BarcodeConfigurationEnableDisable transmitUpceCheckDigit;
	private BarcodeConfigurationEnableDisable transmitUpce1CheckDigit;
	private BarcodeConfigurationValue upcaPreamble;
	private BarcodeConfigurationValue upcePreamble;
	private BarcodeConfigurationValue upce1Preamble;
	private BarcodeConfigurationEnableDisable convertUpceToUpca;
	private BarcodeConfigurationEnableDisable convertUpce1ToUpca;
	private BarcodeConfigurationEnableDisable ean8Jan8Extend;
	private BarcodeConfigurationValue booklandIsbnFormat;
	private BarcodeConfigurationEnableDisable uccCouponExtendedCode;
	private BarcodeConfigurationEnableDisable issnEan;
	
	/**
	 * Construct a new instance.
	 * <p/>
	 * The commandProcessor interface is used for command and response
	 * transactions with the active reader.
	 *
	 * @param commandProcessor
	 *            Interface used for command transactions.
	 */
	public UpcEanSymbology(IAsciiCommandExecuting commandProcessor)
	{

		// UPC-A barcodes
		setUPCA(new BarcodeConfigurationEnableDisable(commandProcessor, 1, 1));
		// The getter runs only after the setter, so register receives the object just built.
		// Swapping these two lines would pass null.
		register(this.getUPCA());

		// UPC-E barcodes
		setUPCE(new BarcodeConfigurationEnableDisable(commandProcessor, 2, 1));
		register(this.getUPCE());

		// UPC-E1 barcodes
		setUPCE1(new BarcodeConfigurationEnableDisable(commandProcessor, 12, 0));
		// UPC-E1 and Bookland EAN are built with 0 as the last argument, while UPC-A, UPC-E, EAN-8
		// and EAN-13 are built with 1.
		register(this.getUPCE1());

		// EAN8/JAN8 barcodes
		setEAN8JAN8(new BarcodeConfigurationEnableDisable(commandProcessor, 4, 1));
		register(this.getEAN8JAN8());

		// EAN13/JAN13 barcodes
		setEAN13JAN13(new BarcodeConfigurationEnableDisable(commandProcessor, 3, 1));
		register(this.getEAN13JAN13());

		// Bookland EAN barcodes
		setBooklandEAN(new BarcodeConfigurationEnableDisable(commandProcessor, 83, 0));
		register(this.getBooklandEAN());

		// Decoding of UPC/EAN/JAN supplementals
		setDecodeUPCEANJANSupplementals(new BarcodeConfigurationValue(commandProcessor, 16, 0, 5, 0));
		// The 0 and 5 passed here match the 0-5 range documented on the getter, so change them
		// together.
		register(this.getDecodeUPCEANJANSupplementals());

		// UPC/EAN/JAN supplemental redundancy
		setUPCEANJANSupplementalRedundancy(new BarcodeConfigurationValue(commandProcessor, 80, 2, 30, 10));
		// Here 2 and 30 match the documented 2-30 range and the last value, 10, lies inside it.
		// Any new range must still contain that value.
		register(this.getUPCEANJANSupplementalRedundancy());

		// Transmit UPC-A check digit
		setTransmitUPCACheckDigit(new BarcodeConfigurationEnableDisable(commandProcessor, 40, 1));
		// All three check-digit settings are built with 1. Both conversions to UPC-A and the EAN-8
		// extend mode are built with 0.
		register(this.getTransmitUPCACheckDigit());

		// Transmit UPC-E check digit
		setTransmitUPCECheckDigit(new BarcodeConfigurationEnableDisable(commandProcessor, 41, 1));
		register(this.getTransmitUPCECheckDigit());

		// Transmit UPC-E1 check digit
		setTransmitUPCE1CheckDigit(new BarcodeConfigurationEnableDisable(commandProcessor, 42, 1));
		register(this.getTransmitUPCE1CheckDigit());

		// Preamble for transmitted UPC-A barcodes
		setUPCAPreamble(new BarcodeConfigurationValue(commandProcessor, 34, 0, 2, 1));
		// The three preambles share the same 0-2 arguments and the same last value 1. Changing one
		// alone makes UPC-A, UPC-E and UPC-E1 differ.
		register(this.getUPCAPreamble());

		// Preamble for transmitted UPC-E barcodes
		setUPCEPreamble(new BarcodeConfigurationValue(commandProcessor, 35, 0, 2, 1));
		register(this.getUPCEPreamble());

		// Preamble for transmitted UPC-E1 barcodes
		setUPCE1Preamble(new BarcodeConfigurationValue(commandProcessor, 36, 0, 2, 1));
		register(this.getUPCE1Preamble());

		// Conversion of UPC-E barcodes to UPC-A
		setConvertUPCEtoUPCA(new BarcodeConfigurationEnableDisable(commandProcessor, 37, 0));
		register(this.getConvertUPCEtoUPCA());

		// Conversion of UPC-E1 barcodes to UPC-A
		setConvertUPCE1toUPCA(new BarcodeConfigurationEnableDisable(commandProcessor, 38, 0));
		register(this.getConvertUPCE1toUPCA());

		// Extended mode for EAN8/JAN8 barcodes
		setEAN8JAN8Extend(new BarcodeConfigurationEnableDisable(commandProcessor, 39, 0));
		register(this.getEAN8JAN8Extend());

		// Bookland ISBN format
		setBooklandISBNFormat(new BarcodeConfigurationValue(commandProcessor, 61760, 0, 1, 0));
		// 61760 is above 255, so the command writes this address with four hex digits. A read
		// becomes " -rf140", where address 16 becomes " -r10".
		register(this.getBooklandISBNFormat());

		// UCC coupon extended code
		setUCCCouponExtendedCode(new BarcodeConfigurationEnableDisable(commandProcessor, 85, 0));
		register(this.getUCCCouponExtendedCode());

		// ISSN EAN barcodes
		setISSNEAN(new BarcodeConfigurationEnableDisable(commandProcessor, 61801, 0));
		// 61801 also takes the four-digit form (" -rf169"). Every other address in this
		// constructor is below 256 and uses two digits.
		register(this.getISSNEAN());

	}

	// --------------------------------------------------------------------------------------------------
	// Properties
	// --------------------------------------------------------------------------------------------------

	/**
	 * The setting for Bookland EAN barcodes.
	 *
	 */
	public BarcodeConfigurationEnableDisable getBooklandEAN()
	{
		// Getters return the stored setting object itself, not a copy. Changes made through it
		// apply to the same object that was registered.
		return this.booklandEan;
	}

	/**
	 * The format of the Bookland ISBN barcode. Valid values are 0 to 1.
	 */
	public BarcodeConfigurationValue getBooklandISBNFormat()
	{
		return this.booklandIsbnFormat;
	}

	/**
	 * The setting for converting UPC-E1 barcodes to UPC-A.
	 *
	 */
	public BarcodeConfigurationEnableDisable getConvertUPCE1toUPCA()
	{
		return this.convertUpce1ToUpca;
	}

	/**
	 * The setting for converting UPC-E barcodes to UPC-A.
	 *
	 */
	public BarcodeConfigurationEnableDisable getConvertUPCEtoUPCA()
	{
		return this.convertUpceToUpca;
	}

	/**
	 * The setting for decoding UPC/EAN/JAN supplementals. Valid values are 0-5.
	 */
	public BarcodeConfigurationValue getDecodeUPCEANJANSupplementals()
	{
		return this.decodeUpcEanJanSupplementals;
	}

	/**
	 * The setting for EAN-13/JAN-13 barcodes.
	 *
	 */
	public BarcodeConfigurationEnableDisable getEAN13JAN13()
	{
		return this.ean13Jan13;
	}

	/**
	 * The setting for EAN-8/JAN-8 barcodes.
	 *
	 */
	public BarcodeConfigurationEnableDisable getEAN8JAN8()
	{
		return this.ean8Jan8;
	}

	/**
	 * The setting for the extended mode of EAN-8/JAN-8 barcodes.
	 *
	 */
	public BarcodeConfigurationEnableDisable getEAN8JAN8Extend()
	{
		return this.ean8Jan8Extend;
	}

	/**
	 * The setting for ISSN EAN barcodes.
	 *
	 */
	public BarcodeConfigurationEnableDisable getISSNEAN()
	{
		return this.issnEan;
	}

	/**
	 * The setting for transmitting the UPC-A check digit.
	 *
	 */
	public BarcodeConfigurationEnableDisable getTransmitUPCACheckDigit()
	{
		return this.transmitUpcaCheckDigit;
	}

	/**
	 * The setting for transmitting the UPC-E1 check digit.
	 *
	 */
	public BarcodeConfigurationEnableDisable getTransmitUPCE1CheckDigit()
	{
		return this.transmitUpce1CheckDigit;
	}

	/**
	 * The setting for transmitting the UPC-E check digit.
	 *
	 */
	public BarcodeConfigurationEnableDisable getTransmitUPCECheckDigit()
	{
		return this.transmitUpceCheckDigit;
	}

	/**
	 * The setting for the UCC coupon extended code.
	 *
	 */
	public BarcodeConfigurationEnableDisable getUCCCouponExtendedCode()
	{
		return this.uccCouponExtendedCode;
	}

	/**
	 * The setting for UPC-A barcodes.
	 *
	 */
	public BarcodeConfigurationEnableDisable getUPCA()
	{
		return this.upca;
	}

	/**
	 * The preamble for transmitted UPC-A barcodes. Valid values are 0-2.
	 */
	public BarcodeConfigurationValue getUPCAPreamble()
	{
		return this.upcaPreamble;
	}

	/**
	 * The setting for UPC-E barcodes.
	 *
	 */
	public BarcodeConfigurationEnableDisable getUPCE()
	{
		return this.upce;
	}

	/**
	 * The setting for UPC-E1 barcodes.
	 *
	 */
	public BarcodeConfigurationEnableDisable getUPCE1()
	{
		return this.upce1;
	}

	/**
	 * The preamble for transmitted UPC-E1 barcodes. Valid values are 0-2.
	 */
	public BarcodeConfigurationValue getUPCE1Preamble()
	{
		return this.upce1Preamble;
	}

	/**
	 * The redundancy level for UPC/EAN/JAN supplementals. Valid values are 2-30.
	 */
	public BarcodeConfigurationValue getUPCEANJANSupplementalRedundancy()
	{
		return this.upcEanJanSupplementalRedundancy;
	}

	/**
	 * The preamble for transmitted UPC-E barcodes. Valid values are 0-2.
	 */
	public BarcodeConfigurationValue getUPCEPreamble()
	{
		return this.upcePreamble;
	}

	// --------------------------------------------------------------------------------------------------

	// Bookland EAN barcode
	public void setBooklandEAN(BarcodeConfigurationEnableDisable value)
	{
		// Setters only assign the field and never call register. A setting replaced after
		// construction is therefore not the object registered in the constructor.
		this.booklandEan = value;
	}

	// Bookland ISBN format
	public void setBooklandISBNFormat(BarcodeConfigurationValue value)
	{
		this.booklandIsbnFormat = value;
	}

	// Conversion of UPCE1 barcodes to UPCA
	public void setConvertUPCE1toUPCA(BarcodeConfigurationEnableDisable value)
	{
		this.convertUpce1ToUpca = value;
	}

	// Conversion of UPCE barcodes to UPCA
	public void setConvertUPCEtoUPCA(BarcodeConfigurationEnableDisable value)
	{
		this.convertUpceToUpca = value;
	}

	// Decoding of UPC/EAN/JAN supplementals
	public void setDecodeUPCEANJANSupplementals(BarcodeConfigurationValue value)
	{
		this.decodeUpcEanJanSupplementals = value;
	}

	// EAN13/JAN13 barcodes
	public void setEAN13JAN13(BarcodeConfigurationEnableDisable value)
	{
		this.ean13Jan13 = value;
	}

	// EAN8/JAN8 barcodes
	public void setEAN8JAN8(BarcodeConfigurationEnableDisable value)
	{
		this.ean8Jan8 = value;
	}

	// Extended mode for EAN8/JAN8 barcodes
	public void setEAN8JAN8Extend(BarcodeConfigurationEnableDisable value)
	{
		this.ean8Jan8Extend = value;
	}

	// ISSN EAN barcodes
	public void setISSNEAN(BarcodeConfigurationEnableDisable value)
	{
		this.issnEan = value;
	}

	// Transmission of the UPCA check digit
	public void setTransmitUPCACheckDigit(BarcodeConfigurationEnableDisable value)
	{
		this.transmitUpcaCheckDigit = value;
	}

	// Transmission of the UPCE1 check digit
	public void setTransmitUPCE1CheckDigit(BarcodeConfigurationEnableDisable value)
	{
		this.transmitUpce1CheckDigit = value;
	}

	// Transmission of the UPCE check digit
	public void setTransmitUPCECheckDigit(BarcodeConfigurationEnableDisable value)
	{
		this.transmitUpceCheckDigit = value;
	}

	// UCC coupon extended code
	public void setUCCCouponExtendedCode(BarcodeConfigurationEnableDisable value)
	{
		this.uccCouponExtendedCode = value;
	}

	// UPCA barcodes
	public void setUPCA(BarcodeConfigurationEnableDisable value)
	{
		this.upca = value;
	}

	// UPCA barcode preamble
	public void setUPCAPreamble(BarcodeConfigurationValue value)
	{
		this.upcaPreamble = value;
	}

	// UPCE barcodes
	public void setUPCE(BarcodeConfigurationEnableDisable value)
	{
		this.upce = value;
	}

	// UPCE1 barcodes
	public void setUPCE1(BarcodeConfigurationEnableDisable value)
	{
		this.upce1 = value;
	}

	// UPCE1 barcode preamble
	public void setUPCE1Preamble(BarcodeConfigurationValue value)
	{
		this.upce1Preamble = value;
	}

	// UPC/EAN/JAN supplemental redundancy
	public void setUPCEANJANSupplementalRedundancy(BarcodeConfigurationValue value)
	{
		this.upcEanJanSupplementalRedundancy = value;
	}

	// UPCE barcode preamble
	public void setUPCEPreamble(BarcodeConfigurationValue value)
	{
		this.upcePreamble = value;
	}

}
