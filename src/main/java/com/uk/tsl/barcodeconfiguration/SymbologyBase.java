package com.uk.tsl.barcodeconfiguration;

import java.util.ArrayList;
import java.util.List;

/*
 *
 * The settings of a barcode symbology, taken as one: each call applies to every setting registered.
 */
public abstract class SymbologyBase implements ISymbologySetting
{

	private final List<ISymbologySetting> settings = new ArrayList<ISymbologySetting>();

	/**
	 * Add a setting to those that the symbology's calls apply to.
	 *
	 * @param setting
	 *            The setting to register
	 */
	protected void register(ISymbologySetting setting)
	{
		settings.add(setting);
	}

	// /////////////////////////////////////////////////////////////////////////
	//
	// ISymbologySetting members
	//
	// /////////////////////////////////////////////////////////////////////////

	@Override
	public void clearCache()
	{
		for (ISymbologySetting setting : settings)
		{
			setting.clearCache();
		}
	}

	/**
	 * @return True when any setting has been modified but is not yet committed to permanent reader memory.
	 */
	@Override
	public boolean getSaveRequired()
	{
		for (ISymbologySetting setting : settings)
		{
			if (setting.getSaveRequired())
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public void makePermanent()
	{
		for (ISymbologySetting setting : settings)
		{
			setting.makePermanent();
		}
	}

	@Override
	public void setFactoryDefault()
	{
		for (ISymbologySetting setting : settings)
		{
			setting.setFactoryDefault();
		}
	}

}
