/*
 * Classifies report attachments. Each constant supplies its request type and a container name:
 * videos, images, networks, monitors or logs. getType defaults to the request type's operation.
 * Only ACTUAL_IMAGE and EXPECTED_IMAGE override it with a fixed string.
 */
package com.zalvavel.selenium.options;

import com.zalvavel.httpclient.RequestType;

public enum MobileReportAttachmentType {
    VIDEO() {
        @Override
        public RequestType getRequestType() {
            return RequestType.REPORT_VIDEO;
        }
        
        @Override
        public String getContainerName() {
            return "videos";
        }
    },
    
    IMAGE() {
        @Override
        public RequestType getRequestType() {
            return RequestType.REPORT_IMAGE;
        }
        
        @Override
        public String getContainerName() {
            return "images";
        }
    },
    
    /**
     * Shares REPORT_IMAGE and the images container with IMAGE and EXPECTED_IMAGE; only getType
     * tells these apart.
     */
    ACTUAL_IMAGE() {
        @Override
        public RequestType getRequestType() {
            return RequestType.REPORT_IMAGE;
        }
        
        @Override
        public String getContainerName() {
            return "images";
        }
        
        @Override
        public String getType() {
            return "actualImage";
        }
    },
    
    EXPECTED_IMAGE() {
        @Override
        public RequestType getRequestType() {
            return RequestType.REPORT_IMAGE;
        }
        
        @Override
        public String getContainerName() {
            return "images";
        }
        
        @Override
        public String getType() {
            return "expectedImage";
        }
    },
    
    NETWORK() {
        @Override
        public RequestType getRequestType() {
            return RequestType.REPORT_NETWORK;
        }
        
        @Override
        public String getContainerName() {
            return "networks";
        }
    },
    
    VITAL() {
        @Override
        public RequestType getRequestType() {
            return RequestType.REPORT_MONITOR;
        }
        
        @Override
        public String getContainerName() {
            return "monitors";
        }
    },
    
    LOG() {
        @Override
        public RequestType getRequestType() {
            return RequestType.REPORT_LOG;
        }
        
        @Override
        public String getContainerName() {
            return "logs";
        }
    };
    
    /**
     * Being abstract, this and getContainerName must be defined by every constant, so a new
     * constant cannot compile without both.
     */
    abstract RequestType getRequestType();
    
    abstract String getContainerName();
    
    /**
     * For a constant that does not override it, the type follows its RequestType's operation, so
     * VIDEO returns whatever REPORT_VIDEO reports.
     */
    String getType() {
        return getRequestType().getOperation();
    }
}
