package com.valvirex.bis_transport.util;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

public class CsvReader
{
	/**
	 * Built with new String so the identity checks never match a parsed field with the same text,
	 * since readField returns a fresh string.
	 */
	public static String END_OF_LINE = new String("END_OF_LINE");

	private Reader reader;
	private char field_delim[] = { ',' };
	private char block_delim = '\n';
	private boolean consume;
	private boolean newline;
	// The previous field ended on a field delimiter, so one more field follows on this line.
	private boolean delimited;

	public CsvReader(Reader rdr)
	{
		reader = rdr;
	}

	public void setFieldDelimiter(char[] ch)
	{
		field_delim = ch;
	}

	public void setBlockDelimiter(char ch)
	{
		block_delim = ch;
	}

	public void setConsuming(boolean b)
	{
		consume = b;
	}

	public boolean isConsuming()
	{
		return consume;
	}

	public String[] readLine() throws IOException
	{
		ArrayList list = new ArrayList();
		while (true)
		{
			String str = readField();
			// A blank line is skipped; only the end of input returns null.
			if (str == END_OF_LINE && list.isEmpty())
				continue;
			if (str == null || str == END_OF_LINE)
				return list.isEmpty() ? null : (String[]) list.toArray(new String[0]);
			list.add(str);
		}
	}

	public String readField() throws IOException
	{
		// The previous field ended on the block delimiter, which was already consumed, so the line
		// end is reported now.
		if (newline)
		{
			newline = false;
			return END_OF_LINE;
		}
		StringBuffer sb = new StringBuffer();
		boolean inQuoted = false;
		// Starts true so an opening quote is not copied into the field
		boolean inField = true;
		int last = -1;
		int ch = reader.read();
		boolean fieldFollows = delimited;
		delimited = false;
		if (ch != -1)
		{
			if (ch == '"')
				inQuoted = true;
			else if (ch == block_delim)
			{
				// After a trailing delimiter the line's last field is empty.
				newline = fieldFollows;
				return fieldFollows ? "" : END_OF_LINE;
			}
			else
				for (int i = 0; i < field_delim.length; i++)
				{
					if (ch == field_delim[i])
					{
						delimited = true;
						return "";
					}
					inField = false;
				}

			if (!inField)
				sb.append((char) ch);
			for (ch = reader.read(); ch != -1; ch = reader.read())
			{
				// Inside quotes, until the closing quote, the block delimiter is part of the field.
				if (ch == block_delim && (!inQuoted || last == '"'))
				{
					newline = true;
					break;
				}

				// Inside quotes, a doubled quote yields one literal quote. A lone quote is dropped
				// and lets the next field delimiter end the field.
				if (inQuoted && ch == '"')
				{
					if (last == '"')
					{
						last = -1;
						sb.append('"');
					}
					else
					{
						last = '"';
					}
					continue;
				}

				inField = false;
				for (int i = 0; i < field_delim.length; i++)
				{
					if (ch != field_delim[i])
						continue;

					if (!inQuoted)
					{
						inField = true;
						break;
					}

					if (last == '"')
					{
						inField = true;
						break;
					}
				}

				if (inField)
				{
					delimited = true;
					break;
				}
				sb.append((char) ch);
			}

		}
		else
		{
			return fieldFollows ? "" : null;
		}
		return sb.toString();
	}

	public void close() throws IOException
	{
		reader.close();
	}
}
