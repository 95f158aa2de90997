package mil.af.cursorOnTarget;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.codec.binary.Base64;
import org.apache.tika.mime.MimeType;
import org.apache.tika.mime.MimeTypeException;
import org.apache.tika.mime.MimeTypes;

/**
 * Models the CoT schema's "image" subelement. This subelement provides
 * information about an image which is or shall be linked in the event. </br>
 */
public class Image implements DetailSubelement
{
  //// Constants
  public static final String name = "image";
  
  //// Fields
  /** The type of image, with respect to the original sensor data of the image.
   * Attribute parameter: YES.
   * XMLDB type: <xsd:string>
   * Legal values are:
   *  < {@code electro-optical (EO), spotlight, }
   *  < {@code synthetic-aperture radar (SAR), }
   *  < {@code grid-small-scale, }
   *  < {@code map-large-scale, }
   *  < {@code inverse-synthetic-aperture radar (ISAR),} >
   *  < {@code fused, }
   *  < {@code multi-spectral-imagery (MSI),} >
   *  < {@code motion-imagery-synthetic-aperture-radar (MSAR)} > */
  String m_type = null;
  
  /** True if imagery has been georeferenced by the content producer. False if
   * associated meta-data and imagery caused problems considered characteristic
   * of non-georeferenced imagery. Otherwise attribute is absent. False implies
   * that location, north, FOV etc. information is suspect.
   * Attribute parameter: NO.
   * XMLDB type: <xsd:string> (still true/false though) */
  Boolean m_georegistered = null;

  /** The device that generated the image. Examples include a sensor model.
   * Attribute parameter: NO.
   * XMLDB type: <xsd:string>
   * Empty/not present implies unknown. */
  String m_source = null;

  /** The ground sampling distance, in meters.
   * Attribute parameter: NO.
   * XMLDB type: <xsd:double> */
  Double m_resolution = null;

  /** If present, this represents link to the actual image.
   * Attribute parameter: NO.
   * XMLDB type: <xsd:string>
   * Empty/not present implies there is no link; in that case there's supposed
   * to be an embedded image, accessible through <B>getEmbeddedImage()</B>. */
  String m_url = null;

  /** Field of view, in degrees, 0 inclusive to 360 exclusive.
   * Attribute parameter: NO.
   * XMLDB type: <xsd:double> */
  Double m_fov = null;

  /** The version identifier of the image. Its use is not mandated.
   * Attribute parameter: NO.
   * XMLDB type: <xsd:double> */
  Double m_version = null;
  
  /** Size of the image file, in bytes.
   * Attribute parameter: NO.
   * XMLDB type: <xsd:int> */
  Integer m_size = null;

  /** True if imagery indicates content producer is primarily interested in
   * having the content analyzed. Use this attribute to identify cases where
   * (for example) producer knows imagery contains something of interest but
   * does not know what.
   * Attribute parameter: NO.
   * XMLDB type: <xsd:string> (still true/false though) */
  Boolean m_analysis = null;

  /** Names the format of the image (or subject aspect of a motion image).
   * Legal values are the standard MIME types.
   * Attribute parameter: NO.
   * XMLDB type: <xsd:string> 
   * Empty/not present implies unknown. */
  String m_mime = null;

  /** Width of the image (or subject aspect of a motion image), in pixels.
   * Empty value means width in pixels is unknown.
   * Attribute parameter: NO.
   * XMLDB type: <xsd:int> */
  Integer m_width = null;
  
  /** Height of the image (or subject aspect of a motion image), in pixels.
   * Empty value means height in pixels is unknown.
   * Attribute parameter: NO.
   * XMLDB type: <xsd:int> */
  Integer m_height = null;
  
  /** If known, provides reason for returning a size of 0.
   * Attribute parameter: NO.
   * XMLDB type: <xsd:string> 
   * Empty/not present implies unknown. */
  String m_reason = null;
  
  /** Describes whether image (or subject aspect of a motion image) is black and
   * white (1 band), grayscale (1 band) or color (multiple bands).
   * Attribute parameter: NO.
   * XMLDB type: <xsd:int> */
  Integer m_bands = null;
  
  /** List of mime types which define all formats for display from associated
   * data. Missing attribute indicates associated data has not indicated
   * formats. Note that since mime types can contain "," all delimiters are
   * specified as ";".
   * Attribute parameter: NO.
   * XMLDB type: <xsd:String> */
  String m_mimecsv = null;
  
  /** The angle between a perfect north-south alignment and the top edge of the
   * image. An angle of 90⁰ would mean the center of the image faces due east.
   * Attribute parameter: NO.
   * XMLDB type: <xsd:double> */
  Double m_north = null;

  /** Free form text which provides a textual description of image quality. The
   * text is user specified and may contain anything.
   * Attribute parameter: NO.
   * XMLDB type: <xsd:String> */
  String m_quality = null;
  
  /** An embedded image (encoded in Base64 so as to be amenible to being written
   * as XML) to be included as an attachment to / component of the CoT message.
   * Attribute parameter: NO.
   * XMLDB type: <xsd:base64Binary> */
  String m_embeddedImage = "";
  
  //// Constructor(s)
  /** Will produce a new, otherwise-uninitialized "image" CoT subelement with
   * all default field values. */
  public Image() {}
  
  /** Will create a new "image" CoT subelement with all default field values and
   * the specified MIME type.
   * @param mime the MIME type for the message, such as "image/jpeg". MIME type 
   * must be set at creation time and may not be null. */
  public Image(String mime)
      throws IllegalArgumentException
  {
    if (mime == null)
    {
      throw new IllegalArgumentException("Image attribute (mime) is a required value and may not be null.");
    }
    else
    {
      this.setMime(mime);
    }
  }
  
  /** Will create a new "image" CoT subelement with the specified embedded image
   * and MIME type.
   * @param encodedEmbeddedImage the base64-encoded embedded image as a String. It
   * must represent a valid base64-encoded string.
   * @param mime the MIME type of the image. */
  public Image (String encodedEmbeddedImage, String mime)
     throws IllegalArgumentException{
    if (mime == null){
      throw new IllegalArgumentException("Image attribute (mime) is a required "
          + "value and may not be null.");
    }
    this.setMime(mime);
    this.setRawEmbeddedImage(encodedEmbeddedImage);
  }

  /** Will create a new "image" CoT subelement with all specified parameters,
   * aside from the embedded image, which can be added with other methods.
   * Parameter details can be found in the field descriptions above.
   * MIME type must be set at creation time and may not be null except for the
   * default constructor.
   * @param type the type of image. null leaves it unset. */
  public Image (String type, String source, Double resolution,
      String url, Double fov, Double version, Integer size, String mime,
      Integer width, Integer height, String reason, Integer bands,
      String mimecsv, Double north, String quality
      )
      throws IllegalArgumentException
  {
    if (mime == null)
    {
      throw new IllegalArgumentException("Image attribute (mime) is a required value and may not be null.");
    }
    else
    {
      this.setMime(mime);
      if(type != null){this.setType(type);}
      if(source != null){this.setSource(source);}
      if(resolution != null){this.setResolution(resolution);}
      if(url != null){this.setUrl(url);}
      if(fov != null){this.setFov(fov);}
      if(version != null){this.setVersion(version);}
      if(size != null){this.setSize(size);}
      if(width != null){this.setWidth(width);}
      if(height != null){this.setHeight(height);}
      if(reason != null){this.setReason(reason);}
      if(bands != null){this.setBands(bands);}
      if(mimecsv != null){this.setMimecsv(mimecsv);}
      if(north != null){this.setNorth(north);}
      if(quality != null){this.setQuality(quality);}
    }
  }

  /** Will create a new "image" CoT subelement with all specified parameters.
   * Parameter details can be found in the field descriptions above.
   * MIME type must be set at creation time and may not be null except for the
   * default constructor.
   * @param embeddedImage the base64-encoded embedded image to be included as
   * an attachment to / component of the CoT message. null is treated as no
   * embedded image.
   * @param type the type of image. null leaves it unset. */
  public Image (String embeddedImage, String type, String source, Double resolution,
      Double fov, Double version, Integer size, String mime,
      Integer width, Integer height, String reason, Integer bands,
      String mimecsv, Double north, String quality
      )
      throws IllegalArgumentException
  {
    if (mime == null)
    {
      throw new IllegalArgumentException("Image attribute (mime) is a required value and may not be null.");
    }
    else
    {
      this.setMime(mime);
      if(type != null){this.setType(type);}
      if(source != null){this.setSource(source);}
      if(resolution != null){this.setResolution(resolution);}
      // no url here: a linked url and an embedded image conflict
      if(fov != null){this.setFov(fov);}
      if(version != null){this.setVersion(version);}
      if(size != null){this.setSize(size);}
      if(width != null){this.setWidth(width);}
      if(height != null){this.setHeight(height);}
      if(reason != null){this.setReason(reason);}
      if(bands != null){this.setBands(bands);}
      if(mimecsv != null){this.setMimecsv(mimecsv);}
      if(north != null){this.setNorth(north);}
      if(quality != null){this.setQuality(quality);}
    }
    this.setRawEmbeddedImage(embeddedImage);
  }
  
  //// Accessor(s) and mutator(s)
  /** @return the type */
  public String getType()
  {
    return m_type;
  }
  /** For CoT API. Image will be set to this type, until updated to another type.
   * Legal values are:
   *  < {@code electro-optical (EO), spotlight, }
   *  < {@code synthetic-aperture radar (SAR), }
   *  < {@code grid-small-scale, }
   *  < {@code map-large-scale, }
   *  < {@code inverse-synthetic-aperture radar (ISAR),} >
   *  < {@code fused, }
   *  < {@code multi-spectral-imagery (MSI),} >
   *  < {@code motion-imagery-synthetic-aperture-radar (MSAR)} > 
   * @param type the type to set. Values are not checked for validity.*/
  public void setType(String type)
  {
    m_type = type;
  }
  /** @return the georegistered */
  public Boolean getGeoregistered()
  {
    return m_georegistered;
  }
  /** For CoT API.
   * @param georeg the boolean whether to indicate image is georegistered,
   * null leaves the attribute out. */
  public void setGeoregistered(Boolean georeg)
  {
    m_georegistered = georeg;
  }
  /** @return the source */
  public String getSource()
  {
    return m_source;
  }
  /** For CoT API. Image will be set to this source, until updated to another
   * source.
   * @param source the source to set, null leaves the attribute out. */
  public void setSource(String source)
  {
    m_source = source;
  }
  /** @return the resolution */
  public Double getResolution()
  {
    return m_resolution;
  }
  /** For CoT API. Image will be set to this resolution, until updated to
   * another resolution.
   * @param resolution the resolution in meters, null leaves the attribute out. */
  public void setResolution(Double resolution)
  {
    m_resolution = resolution;
  }

  /** @return the url */
  public String getUrl()
  {
    return m_url;
  }
  /** For CoT API. Image will be set to this url link.
   * Either use a URL link, or embed an image.
   * @param url the link to set. */
  public void setUrl(String url)
  {
    if(hasEmbeddedImage()){
      throw new DetailSubelementException("Cannot set CoT image's URL while "
          + "it has an embedded image");
    }
    m_url = url;
  }
  
  /** @return the fov */
  public Double getFov()
  {
    return m_fov;
  }
  /** For CoT API. Image will be set to this field of view, until updated
   * to another field of view.
   * @param fov the field of view, 0 inclusive to 360 exclusive. */
  public void setFov(Double fov)
  {
    if((fov < 0.0) || (fov >= 360.0))
    {
      throw new DetailSubelementException("FOV attribute in Image subschema is "
          + fov + "; must be 0-360");
    }
    m_fov = fov;
  }
  /** @return the version */
  public Double getVersion()
  {
    return m_version;
  }
  /** For CoT API. Image will be set to this version, until updated to another.
   * @param version setter, required, must be set to a value >= 0. */
  public void setVersion(Double version)
  {
    if(version < 0.0)
    {
      throw new DetailSubelementException("speed attribute in Image subschema is " +
          version + "; must be > 0");
    }
    m_version = version;
  }
  /** @return the size */
  public Integer getSize()
  {
    return m_size;
  }
  /** For CoT API.Image will be set to this size, until the image is updated to a
   * new size. 
   * @param size setter, required, must be set to value >= 0. */
  public void setSize(Integer size)
  {
    if(size < 0)
    {
      throw new DetailSubelementException("size attribute in Image subschema is " +
          size + "; must be > 0");
    }
    m_size = size;
  }
  /** @return the analysis */
  public Boolean getAnalysis()
  {
    return m_analysis;
  }
  /** For CoT API.
   * @param analysis the analysis flag, null leaves the attribute out. */
  public void setAnalysis(Boolean analysis)
  {
    m_analysis = analysis;
  }
  /** @return the mime */
  public String getMime()
  {
    return m_mime;
  }
  /** For CoT API. Image will be set to this mime type, until updated to
   * another mime type.
   * @param mime the mime type to set. */
  public void setMime(String mime)
  {
    m_mime = mime;
  }
  /** @return the width */
  public Integer getWidth()
  {
    return m_width;
  }
  /** For CoT API. Image will be set to this width, until updated to another.
   * @param width the setter, must be set >= 0. */
  public void setWidth(Integer width)
  {
    if(width < 0)
    {
      throw new DetailSubelementException("width attribute in Image subschema is " +
          width + "; must be > 0");
    }
    m_width = width;
  }
  /** @return the height */
  public Integer getHeight()
  {
    return m_height;
  }
  /** For CoT API. Image will be set to this height, until updated to another
   * height.
   * @param height the setter, must be set >= 0. */
  public void setHeight(Integer height)
  {
    if(height < 0)
    {
      throw new DetailSubelementException("height attribute in Image subschema is " +
          height + "; must be > 0");
    }
    m_height = height;
  }
  /** @return the reason */
  public String getReason()
  {
    return m_reason;
  }
  /** For CoT API. Image will be set to this reason, until updated to another
   * reason.
   * @param reason the reason to set, null leaves the attribute out. */
  public void setReason(String reason)
  {
    m_reason = reason;
  }
  /** @return the bands */
  public Integer getBands()
  {
    return m_bands;
  }
  /** For CoT API. Image will be set to this number of bands, until updated to
   * another number.
   * @param bands the band number to set. Must be set to value >= 0. */
  public void setBands(Integer bands)
  {
    if(bands < 0)
    {
      throw new DetailSubelementException("bands attribute in Image subschema is " +
          bands + "; must be > 0");
    }
    m_bands = bands;
  }

  /** @return the mimecsv */
  public String getMimecsv()
  {
    return m_mimecsv;
  }
  /** For CoT API. Image will be set to this list of mime types, until updated
   * to another.
   * @param mimecsv the list to set, null leaves the attribute out. */
  public void setMimecsv(String mimecsv)
  {
    m_mimecsv = mimecsv;
  }
  
  /** @return the north */
  public Double getNorth()
  {
    return m_north;
  }
  /** For CoT API. Image will be set to this viewing direction (when the image
   * is "north-oriented"), until updated to another.
   * @param north the setter, 0 inclusive to 360 exclusive. */
  public void setNorth(Double north)
  {
    if((north < 0.0) || (north >= 360.0))
    {
      throw new DetailSubelementException("north attribute in Image subschema is " +
          north + "; must be 0-360");
    }
    m_north = north;
  }
  
  /** @return the quality */
  public String getQuality()
  {
    return m_quality;
  }
  /**  For CoT API. Image will be set to this quality, until updated to another.
   * @param quality the qual to set, null leaves the attribute out. */
  public void setQuality(String quality)
  {
    m_quality = quality;
  }
  
  /**
   * @return a boolean indicating whether this CoT image contians an embedded
   * image.
   */
  public boolean hasEmbeddedImage(){
    return !("".equals(m_embeddedImage));
  }

  /**
   * Returns the raw text contents of the <i>image</i> CoT subelement. This
   * text is the Base64 representation of an embedded image, if this image has
   * one. If not, it will be an empty string. A similar way to access the
   * embedded image is with the {@link Image#getEmbeddedImage()} method, which
   * produces a {@link BufferedImage}.
   * @return the base64-encoded image attached to this CoT <i>image</i>, or an
   * empty String when this <i>image</i> has no embedded contents.
   * @see Image#hasEmbeddedImage() 
   */
  public String getRawEmbeddedImage() 
  {
    return m_embeddedImage;
  }

  /**
   * Sets this CoT <i>image</i> contents to the parameter,
   * {@code inputImageContents}. This method is useful where the image in
   * question is only available as a base64-encoded String. Otherwise, consider
   * using
   * {@link Image#setEmbeddedImage(java.awt.image.BufferedImage, java.lang.String, boolean) },
   * which takes a {@link BufferedImage} as a parameter.
   * @param inputImageContents the base64-encoded embedded image as a String.
   * null or an empty String signifies that there is no embedded image.
   * @throws DetailSubelementException if this image already links to a URL, or
   * if {@code inputImageContents} is not a valid base64-encoded String.
   */
  public void setRawEmbeddedImage(String inputImageContents)
  {
    if(this.getUrl() != null)
    {
      throw new DetailSubelementException("Image already has a linked image "
          + "URL and should not have an embedded image as well");
    }
    if(inputImageContents == null)
    {
      inputImageContents = "";
    }
    if(isBase64(inputImageContents))
    {
      m_embeddedImage = inputImageContents;
    }
    else
    {
      throw new DetailSubelementException("Image embedded in a CoT Image "
          + "subschema must be base64 encoded");
    }
  }
  
  //// Methods
  
  /** {@inheritDoc} */
  @Override
  public String toXml()
  {
    StringBuilder sb = new StringBuilder();

    // beginning tag
    sb.append("<image");

    // the mime attribute is only written when a mime type is present
    if (m_mime != null)
    {
      sb.append(" mime=\"" + escapeXml(m_mime) + "\"");
    }
    {
      // non-obligatory / non-mandatory image subschema attributes
      if (m_type != null)
      {
        sb.append(" type=\"" + escapeXml(m_type) + "\"");
      }
      if (m_georegistered != null)
      {
        sb.append(" georegistered=\"" + m_georegistered + "\"");
      }
      if (m_source != null)
      {
        sb.append(" source=\"" + escapeXml(m_source) + "\"");
      }
      if (m_resolution != null)
      {
        sb.append(" resolution=\"" + m_resolution + "\"");
      }
      if (m_url != null)
      {
        sb.append(" url=\"" + escapeXml(m_url) + "\"");
      }
      if (m_fov != null)
      {
        sb.append(" fov=\"" + m_fov + "\"");
      }
      if (m_version != null)
      {
        sb.append(" version=\"" + m_version + "\"");
      }
      if (m_size != null)
      {
        sb.append(" size=\"" + m_size + "\"");
      }
      if (m_analysis != null)
      {
        sb.append(" analysis=\"" + m_analysis + "\"");
      }
      if (m_width != null)
      {
        sb.append(" width=\"" + m_width + "\"");
      }
      if (m_height != null)
      {
        sb.append(" height=\"" + m_height + "\"");
      }
      if (m_reason != null)
      {
        sb.append(" reason=\"" + escapeXml(m_reason) + "\"");
      }
      if (m_bands != null)
      {
        sb.append(" bands=\"" + m_bands + "\"");
      }
      if (m_mimecsv != null)
      {
        sb.append(" mimecsv=\"" + escapeXml(m_mimecsv) + "\"");
      }
      if (m_north != null)
      {
        sb.append(" north=\"" + m_north + "\"");
      }
      if (m_quality != null)
      {
        sb.append(" quality=\"" + escapeXml(m_quality) + "\"");
      }
    }
    // Closing the tag
    // if has embedded image
    if(hasEmbeddedImage())
    {
      sb.append(">");
      sb.append(getRawEmbeddedImage());
      sb.append("</image>");
    }
    // else closed tag is just "/>"
    else
    {
      sb.append("/>");
    }

    return sb.toString();
  }

  /**
   * Sets this CoT image's embedded image contents to {@code sourceImage},
   * encoding it and writing it as a Base64 value.
   * @param sourceImage the image to use as embedded image contents. Required.
   * @param outputFormat the desired image format (MIME type) for the generated 
   * image. It should be a "common" format, such as "image/jpeg" or "image/png"
   * as a string. The type must be deemed valid by the classpath-provided
   * image libraries, which can be checked using the
   * {@link ImageIO#getWriterMIMETypes() } method to list the legal formats.
   * @param performAutoEmbeds denotes whether this method should update embedded
   * image attributes: width, height, filesize, and MIME type. If set true, the
   * mime, width, height and size attributes are set to the output type, the
   * image dimensions and the written output size.
   * @throws IOException if the embedded image could not be correctly created or
   * encoded.
   * @throws IllegalArgumentException if {@code sourceImage} is null or the
   * format is not writable.
   * @throws DetailSubelementException if this image already links to a url or
   * a Base64 embedding is invalid.
   */
  public void setEmbeddedImage(BufferedImage sourceImage, String outputFormat,
      boolean performAutoEmbeds)
      throws IOException
  {
    if(this.getUrl() != null)
    {
      throw new DetailSubelementException("Cannot embed an image into this CoT "
          + "image when it already links to a url");
    }
    // explicit args checking
    if (sourceImage == null)
    {
      throw new IllegalArgumentException("sourceImage cannot be null in setEmbeddedImage");
    }
    
    // grab the image writers
    Iterator<ImageWriter> writersIt = 
        ImageIO.getImageWritersByMIMEType(outputFormat);
    ImageWriter writer;
    if(writersIt.hasNext()){
      writer = writersIt.next();
    }
    else
    {
      throw new IllegalArgumentException("MIME type \"" + outputFormat + "\" "
          + "is not a known writable format: choose one from "
          + "ImageIO.getWriterMIMETypes()");
    }
    // write the bytes to base64
    ByteArrayOutputStream newImageByteStream = new ByteArrayOutputStream();
    ImageOutputStream outStream = null;

    try
    {
      outStream = ImageIO.createImageOutputStream(newImageByteStream);
      writer.setOutput(outStream);
      writer.write(sourceImage);
    }
    catch (IOException ex)
    {
      throw new IOException("Couldn't write BufferedImage to embedded image", ex);
    }
    finally
    {
      if (outStream != null)
      {
        try
        {
          outStream.close();
        }
        catch (Exception ex)
        {
          /* ignored: closing is best-effort */
        }
      }
      writer.dispose();
    }
    String base64NewImage = 
        new String(Base64.encodeBase64(newImageByteStream.toByteArray()));
    setRawEmbeddedImage(base64NewImage);
    
    if (performAutoEmbeds)
    {
      this.setMime(outputFormat);
      this.setWidth(sourceImage.getWidth());
      this.setHeight(sourceImage.getHeight());
      this.setSize(newImageByteStream.size());
    }
  }
  
  /**
   * Returns the image embedded into the <i>image</i> CoT subschema as a
   * {@link BufferedImage}.
   * @return the BufferedImage representation of the embedded image data.
   * @throws IOException if the image data could not be read and converted into
   * a {@code BufferedImage} object.
   */
  public BufferedImage getEmbeddedImage()
      throws IOException
  {
    if(!hasEmbeddedImage())
    {
      throw new DetailSubelementException("CoT Image does not contain an embedded image");
    }
    byte[] imageBytes = getRawEmbeddedImage().getBytes(StandardCharsets.UTF_8);
    byte[] imageDecodedBytes = Base64.decodeBase64(imageBytes);
    InputStream imageInputStream = null;
    BufferedImage embeddedImage = null;
    try 
    {
      imageInputStream = new ByteArrayInputStream(imageDecodedBytes);

      embeddedImage = ImageIO.read(imageInputStream);
    }
    catch (IOException e) 
    {
      throw new IOException("Could not read embedded image into a BufferedImage", e);
    }
    return embeddedImage;
  }
  
  /**
   * Writes this {@code Image}'s embedded image to the specified directory with
   * the given name and the appropriate file extension (per the Image's MIME
   * type). If this method executes correctly, the image file will appear on 
   * disk.
   * @param directory the directory in which to write the file. Must already
   * exist.
   * @param fileName the name to use for the file the embedded image is 
   * written to. Do <B>not</B> add a file extension. The image file will be
   * named "{@code filename}{@code appropriateExtension}".
   * @return the image file, if successfully written and saved to disk.
   * @throws DetailSubelementException if this {@link Image} does not
   * have an embedded image.
   * @throws IOException if the image couldn't be saved to file.
   */
  public File saveEmbeddedImage(File directory, String fileName)
      throws IOException, DetailSubelementException
  {
    if(!hasEmbeddedImage())
    {
      throw new DetailSubelementException("CoT image does not have an embedded image to save");
    }
    if((directory == null) || (fileName == null) || ("".equals(fileName)))
    {
      throw new IllegalArgumentException("directory and fileName cannot be null, "
          + "and fileName cannot be empty");
    }
    if(!directory.isDirectory())
    {
      throw new IllegalArgumentException("directory must actually be a folder");
    }
    /* Figure out the proper file extension for this MIME type */
    MimeTypes allTypes = MimeTypes.getDefaultMimeTypes();
    MimeType imageType = null;
    try
    {
      imageType = allTypes.getRegisteredMimeType(this.getMime());
    }
    catch (MimeTypeException ex)
    {
      // ignored: an unknown type is reported by the null check below
    }
    if(imageType == null)
    {
      throw new DetailSubelementException("Unrecognized MIME type in CoT "
          + "Image: " + this.getMime());
    }
    String extension = imageType.getExtension();
    if("".equals(extension))
    {
      throw new DetailSubelementException("Cannot determine file extension "
          + "from CoT Image MIME type: " + this.getMime());
    }
    /* Instantiate and write the file itself */
    File outFile = new File(directory, fileName + extension);
    FileOutputStream outputStream = null;
    try
    {
      try
      {
        outputStream = new FileOutputStream(outFile);
        // actually write the image here
        byte[] imageBytes =
            Base64.decodeBase64(this.getRawEmbeddedImage().getBytes(StandardCharsets.UTF_8));
        outputStream.write(imageBytes);
      }
      catch(IOException ex)
      {
        throw ex;
      }
    }
    finally
    {
      if(outputStream != null)
      {
        try
        {
          outputStream.close();
        }
        catch(IOException ex)
        {
          // close() is best-effort
        }
      }
    }
    return outFile;
  }
  
  /**
   * Goes to the URL indicated by this {@code Image}'s {@code url} attribute,
   * then downloads the image contents at the location and saves them to a file.
   * The downloaded image file will be saved to the given directory, with the
   * same name as the last path segment of the URL.
   * @param directory the directory to save the downloaded image file in. Must
   * be an existing directory.
   * @throws IOException if an error occurs in the download process.
   */
  public void downloadLinkedImage(File directory)
      throws IOException{
    if(this.getUrl() == null)
    {
      throw new DetailSubelementException("CoT Image has no linked image URL "
          + "to download");
    }
    if(!directory.isDirectory())
    {
      throw new IllegalArgumentException("directory must be an actual directory");
    }

    String fileName = "";
    FileOutputStream fileOutputStream = null;
    ReadableByteChannel readableByteChannel = null;
    try
    {
      URL imageUrl = new URL(this.getUrl());
      fileName = imageUrl.getPath();
      // ignore the rest of the URL's path and just get the file name
      // +1 so the final "/" is not included in the file name
      int lastSlashPos = fileName.lastIndexOf('/') + 1;
      // in case the URL points to, say, something ending in "/"
      if(lastSlashPos >= fileName.length())
      {
        throw new DetailSubelementException("CoT Image's linked URL does not "
            + "point to a file");
      }
      fileName = fileName.substring(lastSlashPos);
      readableByteChannel = Channels.newChannel(imageUrl.openStream());
      fileOutputStream = new FileOutputStream(new File(directory, fileName));
      fileOutputStream.getChannel().transferFrom(readableByteChannel, 0,
          java.lang.Long.MAX_VALUE);
    }
    catch (MalformedURLException ex)
    {
      throw new DetailSubelementException("CoT Image has a malformed URL: "
          + "\"" + this.getUrl() + "\"");
    }
    catch (FileNotFoundException ex)
    {
      throw new IllegalArgumentException("Could not save image to file path: \"" +
          directory + "/" + fileName + "\"", ex);
    }
    catch (IOException ex)
    {
      throw new IOException("Could not download image from URL \"" + this.getUrl() +
          "\": " + ex.getMessage(), ex);
    }
    finally
    {
      if(fileOutputStream != null)
      {
        try
        {
          fileOutputStream.close();
        }
        catch(Exception ex){/* ignored */}
      }
      if(readableByteChannel != null)
      {
        try
        {
          readableByteChannel.close();
        }
        catch(Exception ex){/* ignored */}
      }
    }
  }

  private static String escapeXml(String value)
  {
    StringBuilder out = new StringBuilder(value.length());
    for (char c : value.toCharArray())
    {
      switch (c)
      {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&apos;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

  private static boolean isBase64(String stringToTest){
    return (Base64.isArrayByteBase64(stringToTest.getBytes(StandardCharsets.UTF_8)));
  }

  /**
   * Returns the literal name of this XML CoT subelement, that is, {@code <image>},
   * written without pointy-brackets but just the "image" text.
   *
   * @return {@code image}
   */
  @Override
  public String getName() {
    return name;
  }
}
