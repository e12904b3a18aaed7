/*
 * Command-line client that sends one HTTP GET to a host and prints the response if it is text. The
 * arguments are scanned once to set the host, port, input and output file names and an inline
 * command. The command then comes, in order of preference, from an argument, the first line of the
 * input file, standard input, or a built-in default path. Only the command's first token that
 * starts with "/" becomes the URL path, so method and protocol words are dropped. Text responses
 * go to standard output or to the output file, and other content types are only reported.
 */
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

public class TivRdyDoHTTP {

  public static void main(String[] args) {
  
    int     argc = args.length;
    
    String  hostName = "localhost";
    int     hostPort = 80 ;
    String  hostCmd = "/servlet/com.ibm.servlet.tivoli.TivRdyStatusServlet";
    String  inlineCmd = null;
    // Appended to inline commands so they read like a request line, such as "GET /x HTTP/1.1"; the
    // URL built later does not use it.
    String  httpProtocol = "HTTP/1.1\n\n";
    String  inputFileName = null;
    String  outputFileName = null;
    // Set to 1 by "-", but a later inline command argument resets it to 0.
    int     useStdIn = 0;
    
    System.out.println("argc = " + argc);

    // Help is shown only when "-?" is the sole argument; anywhere else it is taken as an inline
    // command.
    if ((argc == 1) && (args[0].equals("-?")) )   {
      System.out.println("Usage: <-h HOSTNAME> <-f INPUT_FILE | - | cmd> <-o OUTPUT_FILE>");
      System.out.println("Target Host:");
      System.out.println("  DEFAULT - LOCALHOST");
      System.out.println("    -h    specify target host - Default -LOCALHOST");
      System.out.println(" ");
      System.out.println("Command Request:");
      System.out.println("  DEFAULT - GET /servlet/TivoliReadyServlet");
      System.out.println("    -f    specify file containing the command request");
      System.out.println("    -     specifies that the command will come from STDIN");
      System.out.println("    cmd   is the command to execute (quoted string)");
      System.out.println(" ");
      System.out.println("Command Result:");
      System.out.println("  DEFAULT - STDOUT");
      System.out.println("    -o    specifies the out file for the request ????");
      System.exit(1);
    }
    
    int index = 0;
    while ( index < argc )
      {
        String   parm = args[index++];
        
        if (parm.equals("-h"))
        {
          if ( index < argc )
          {
            // Accepts "host" or "host:port"; "web1:8080" sets host web1 and port 8080, and a
            // non-numeric port throws NumberFormatException.
            StringTokenizer parse = new StringTokenizer(args[index],":");
            
            hostName = parse.nextToken();
            index++;
            
            if ( parse.hasMoreTokens() )
              hostPort = Integer.parseInt(parse.nextToken());
            continue;
          }
          else     {
            System.out.println("??Error?? - No HOSTNAME name was given using LOCALHOST");
            continue;
          }
        }
        
        if (parm.equals("-f"))   {
          if ( index < argc )     {
            inputFileName = args[index++];
            continue;
          }
          else     {
            System.out.println("??Error?? - No input file name was given");
            continue;
          }
        }
        
        if (parm.equals("-o")) {
          if ( index < argc )     {
            outputFileName = args[index++];
            continue;
          }
          else   {
            System.out.println("??Error?? - No output file name was given");
            continue;
          }
        }
        
        if (parm.equals("-"))   {
          useStdIn=1;
          continue;
        }
        
        // Any argument that is not an option becomes the command, and the last such argument wins.
        inlineCmd = parm + " " + httpProtocol;
        useStdIn=0;
      }
    
    // The file is read only when no inline command was given, and only its first line is used; an
    // empty file leaves the command null so a later fallback applies.
    if ((inputFileName != null) & (inlineCmd == null) )   {
      try   {
        FileInputStream inputFile = new FileInputStream(inputFileName);
        BufferedReader reader = new BufferedReader( new InputStreamReader( inputFile ) );
        inlineCmd = reader.readLine();
        System.out.println("inline = " + inlineCmd);
        reader.close();
      }
      catch (IOException e) {
        System.out.println("Error " + e);
        System.out.println("??ERROR??");
        System.exit(1);
      }
    }
    
    // The path token is the only part of the command used later, so leaving off the protocol
    // suffix here does not change the URL.
    if ((inlineCmd == null) & (useStdIn != 1) )
      inlineCmd = hostCmd;
    
    // Reached only with "-" and no input file or inline command; empty standard input leaves the
    // command null for the next fallback.
    if ((inputFileName == null) & (inlineCmd == null) & (useStdIn == 1))
    {
      try
      {
        BufferedReader stdIn = new BufferedReader(new InputStreamReader( System.in ));
        inlineCmd = stdIn.readLine();
        System.out.println("inline = " + inlineCmd);
      } catch ( IOException e ) {
        System.out.println("Error " + e);
        System.out.println("??ERROR??");
        System.exit(1);
      }
    }
    
    if ( inlineCmd == null )
      inlineCmd = hostCmd + " " + httpProtocol;
    
    System.out.println("Sending request '" + inlineCmd + "'" + " to " + "'" + hostName + "'");
    
    System.out.println("Input FileName '" + inputFileName + "' " +
    "Output FileName " + "'" + outputFileName + "'");
    
    System.out.println("??TivRdyHTTP??");
    
    // The request's path is the command's token that begins with "/"
    StringTokenizer cmdTokens = new StringTokenizer(inlineCmd);
    // If no token starts with "/", hostCmd keeps its default, so a command like "status" still
    // requests the default path.
    while (cmdTokens.hasMoreTokens())
    {
      String token = cmdTokens.nextToken();
      if (token.startsWith("/"))
      {
        hostCmd = token;
        break;
      }
    }

    String urlName = "http://" + hostName + ":" + hostPort + hostCmd;
    
    InputStream content = null;
    
    URLConnection u = null;
    
    try
    {
      URL url = new URL(urlName);
      u = url.openConnection();
      // getInputStream sends the request; failures that throw here, such as an unreachable host,
      // end the program with status 1.
      content = u.getInputStream();
    }
    catch (Exception e)
    {
      System.err.println("Trouble with URL " + urlName + " " + e );
      System.exit(1);
    }
    
    String ctype = u.getContentType();
    // Types such as "text/html; charset=UTF-8" pass this check; a missing content type counts as
    // non-text.
    if (ctype != null && ctype.toLowerCase().startsWith("text"))
    {
      BufferedReader in =
      new BufferedReader(
      new InputStreamReader(content) );
      String        line;
      try
      {
        // The output file is created or truncated only after a text response has arrived.
        PrintStream out = (outputFileName == null) ? System.out : new PrintStream(new FileOutputStream(outputFileName));
        while ((line = in.readLine()) != null)
          out.println(line);
        // Standard output stays open; only the file stream is closed.
        if (out != System.out)
          out.close();
      } catch (java.io.IOException e) {
        System.out.println("Error " + e);
        System.out.println("??TivRdy??ERROR??");
        System.exit(2);
      }
    } 
    else
    {
      System.out.println("This program only handles text responses");
      System.out.println("I got " + ctype);
    }
    
    return;
  }
}
