// Stand-in for the host (Ender Transmission's transmitter).
package com.forsteri.createendertransmission.transmitUtil;

public interface ITransmitter {
    int getChannel();

    String getPassword();
}
